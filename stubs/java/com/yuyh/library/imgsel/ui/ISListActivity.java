/* Stand-in for the yuyh image selector 2.0 (not served): a screen listing the image files on the
 * device's storage that the app can read, newest first, with a camera entry on top when asked.
 * A tap picks one image (or, with multiSelect, marks up to maxNum for the confirm button); the
 * paths, cropped if asked, come back as a list under "result". */
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ISListActivity extends Activity {
    private static final int TAKE_PHOTO = 1;
    private static final String CAMERA = "拍照";
    private static final ArrayList<String> remembered = new ArrayList<>();

    private ISListConfig config;
    private final ArrayList<String> selected = new ArrayList<>();
    private ListView list;
    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra("config");
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(config.statusBarColor);
        }
        List<File> files = new ArrayList<>();
        // Finds images by walking the external storage directory tree itself, so it lists only
        // files the app can open and read directly. The image selector library instead takes its
        // image list from the device's media store.
        findImages(Environment.getExternalStorageDirectory(), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        final List<String> items = new ArrayList<>();
        if (config.needCamera) {
            items.add(CAMERA);
        }
        for (File file : files) {
            items.add(file.getAbsolutePath());
            if (config.multiSelect && config.rememberSelected && remembered.contains(file.getAbsolutePath())) {
                selected.add(file.getAbsolutePath());
            }
        }

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setBackgroundColor(config.titleBgColor);
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        title.setTextSize(18);
        title.setPadding(dp(16), dp(12), dp(16), dp(12));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        confirm = new Button(this);
        confirm.setBackgroundColor(config.btnBgColor);
        confirm.setTextColor(config.btnTextColor);
        confirm.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remembered.clear();
                remembered.addAll(selected);
                done(selected);
            }
        });
        titleBar.addView(confirm);

        list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(getItem(position));
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(items.get(position));
            }
        });
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(titleBar);
        screen.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(screen);
        showCount();
    }

    private static void findImages(File dir, List<File> found) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory() && !name.startsWith(".")) {
                findImages(child, found);
            } else if (child.canRead() && name.matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                found.add(child);
            }
        }
    }

    private View row(String item) {
        LinearLayout row = new LinearLayout(this);
        row.setPadding(dp(8), dp(4), dp(8), dp(4));
        row.setBackgroundColor(selected.contains(item) ? Color.LTGRAY : Color.TRANSPARENT);
        TextView name = new TextView(this);
        name.setPadding(dp(8), 0, 0, 0);
        if (CAMERA.equals(item)) {
            name.setText(CAMERA);
        } else {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(dp(72), dp(72)));
            ISNav.getInstance().displayImage(this, item, image);
            name.setText(new File(item).getName());
        }
        row.addView(name);
        return row;
    }

    private void pick(String item) {
        if (CAMERA.equals(item)) {
            ISCameraConfig camera = new ISCameraConfig.Builder().needCrop(config.needCrop)
                    .cropSize(config.aspectX, config.aspectY, config.outputX, config.outputY).build();
            startActivityForResult(new Intent(this, ISCameraActivity.class).putExtra("config", camera), TAKE_PHOTO);
        } else if (!config.multiSelect) {
            done(Collections.singletonList(item));
        } else if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() < config.maxNum) {
            selected.add(item);
        }
        ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        confirm.setText("确定(" + selected.size() + "/" + config.maxNum + ")");
    }

    private void done(List<String> paths) {
        ArrayList<String> result = new ArrayList<>();
        for (String path : paths) {
            try {
                result.add(config.needCrop ? ISCameraActivity.crop(this, path, config.aspectX, config.aspectY,
                        config.outputX, config.outputY) : path);
            } catch (IOException e) {
                result.add(path);
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("result",
                    new ArrayList<>(Collections.singletonList(data.getStringExtra("result")))));
            finish();
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
