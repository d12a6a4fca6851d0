/* Stand-in for citypicker's CityPickerView (not served): a dialog with three wheels, province, city
 * and district, over the data CityListLoader reads; confirm reports the three chosen, cancel says so. */
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.utils.CityListLoader;

import java.util.List;

/**
 * This stub shows an AlertDialog of three NumberPickers, where the library shows a PopupWindow of
 * its own wheel views. Of the config, only the title, the button colours and the starting places
 * take effect, and the button labels are fixed.
 */
public class CityPickerView {
    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker districtWheel;

    public void init(Context context) {
        this.context = context;
        CityListLoader.getInstance().loadProData(context);
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = addWheel(wheels);
        cityWheel = addWheel(wheels);
        districtWheel = addWheel(wheels);
        fill(provinceWheel, CityListLoader.getInstance().getProListData(), config.getDefaultProvinceName());
        fill(cityWheel, province().getCityList(), config.getDefaultCityName());
        fill(districtWheel, city().getCityList(), config.getDefaultDistrict());
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                fill(cityWheel, province().getCityList(), null);
                fill(districtWheel, city().getCityList(), null);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                fill(districtWheel, city().getCityList(), null);
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setView(wheels)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DistrictBean district = city().getCityList().get(districtWheel.getValue());
                        listener.onSelected(province(), city(), district);
                    }
                })
                .show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor(config.getCancelTextColorStr()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor(config.getConfirmTextColorStr()));
    }

    private ProvinceBean province() {
        return CityListLoader.getInstance().getProListData().get(provinceWheel.getValue());
    }

    private CityBean city() {
        return province().getCityList().get(cityWheel.getValue());
    }

    private NumberPicker addWheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows the names of these places on the wheel and turns it to the one named, else the first. */
    private static void fill(NumberPicker wheel, List<?> places, String selected) {
        String[] names = new String[places.size()];
        int value = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = places.get(i).toString();
            if (names[i].equals(selected)) {
                value = i;
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(value);
    }
}
