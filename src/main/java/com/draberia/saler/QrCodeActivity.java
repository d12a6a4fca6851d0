/*
 * Shows the saler's QR code. The stored saler's code string is expected to be a PNG data URI, and
 * the base64 text after its prefix is decoded into a bitmap for the image view.
 */
package com.draberia.saler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;

import kotlin.text.StringsKt;

import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.model.saler.SalerUserModel;

import java.io.ByteArrayInputStream;
import java.util.List;

public final class QrCodeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        SalerUserModel salerUserModel = DrabeRiaApp.getInstance().getSalerUser();
        String dataUri = salerUserModel.getCode();
        // Splitting on the prefix turns "data:image/png;base64,ABC" into ["", "ABC"], so index 1
        // holds the payload.
        List<String> parts = StringsKt.split(dataUri, new String[]{"data:image/png;base64,"}, false, 0);
        // Without the prefix the split yields one element and the image view stays empty.
        if (!parts.isEmpty()&&parts.size()>1){
            String base64 = parts.get(1);
            ByteArrayInputStream stream = new ByteArrayInputStream(Base64.decode(base64,Base64.DEFAULT));
            Bitmap image = BitmapFactory.decodeStream(stream);
            ImageView imageView = (ImageView) findViewById(R.id.iv_qr);
            imageView.setImageBitmap(image);

        }
    }
}
