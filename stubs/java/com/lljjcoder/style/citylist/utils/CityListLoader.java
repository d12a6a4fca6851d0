/* Stand-in for citypicker's CityListLoader (not served): reads the provinces, cities and districts
 * of the region data file that ships with the stand-in (com/lljjcoder/region.json). */
package com.lljjcoder.style.citylist.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.lljjcoder.bean.ProvinceBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityListLoader {
    private static final CityListLoader INSTANCE = new CityListLoader();
    private List<ProvinceBean> proListData = new ArrayList<>();

    public static CityListLoader getInstance() {
        return INSTANCE;
    }

    /** Loads the data once; later calls keep it. */
    public synchronized void loadProData(Context context) {
        if (!proListData.isEmpty()) {
            return;
        }
        try (Reader reader = new InputStreamReader(
                CityListLoader.class.getResourceAsStream("/com/lljjcoder/region.json"), "UTF-8")) {
            proListData = Arrays.asList(new Gson().fromJson(reader, ProvinceBean[].class));
        } catch (IOException e) {
            throw new IllegalStateException("region data unreadable", e);
        }
    }

    public synchronized List<ProvinceBean> getProListData() {
        return proListData;
    }
}
