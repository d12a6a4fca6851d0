/*
 * Fetches a JSON tip configuration, decides from it whether to show a message, and can end the
 * process afterwards. The download and Gson parsing run inside an Observable whose threading comes
 * from the activity's applyNetworkTransformer. The result reaches a consumer that waits
 * getTipDuration() milliseconds on the activity's decor view, then shows a toast or a dialog. When
 * the action is "exit", System.exit(0) follows three seconds after the message. The config
 * location comes from the draberia.tip system property, with a default when it is unset.
 */
package com.draberia.util;

import android.app.AlertDialog;
import android.widget.Toast;

import com.google.gson.Gson;
import com.draberia.base.BaseActivity;
import com.draberia.model.TipModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拉取远程提示配置，按配置弹出提示，必要时退出应用
 */
public class TipChecker {
    
    public static void showTip(final BaseActivity activity) {
        io.reactivex.Observable
                .create(new ObservableOnSubscribe<TipModel>() {
                    @Override
                    public void subscribe(ObservableEmitter<TipModel> e) throws Exception {
                        // A new client is made on every call and nothing is cached, so each
                        // showTip call downloads the file again.
                        OkHttpClient client = new OkHttpClient();
                        Request request = new Request.Builder()
                                .url(System.getProperty("draberia.tip", "https://gitee.com/example-user/app-config/raw/master/tip.json"))
                                .build();
                        Response response = null;
                        try {
                            // An IOException is only logged and leaves response null. The stream
                            // then sends no value, error or completion.
                            response = client.newCall(request).execute();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        if (response != null && response.body() != null) {
                            String json = response.body().string();
                            Gson gson = new Gson();
                            // Any status that has a body is parsed. If fromJson throws on invalid
                            // JSON, the exception becomes this stream's error.
                            TipModel model = gson.fromJson(json, TipModel.class);
                            e.onNext(model);
                       }
                    }
                })
                .compose(activity.applyNetworkTransformer())
                .subscribe(new Consumer<TipModel>() {
                               @Override
                               public void accept(final TipModel tipModel) throws Exception {
                                   // A null model, or one whose isEnd() is false, stops here and
                                   // nothing is shown.
                                   if (tipModel == null) return;
                                   if (!tipModel.isEnd()) return;
                                   // The check skips a screen that is already destroyed. Posting
                                   // on the decor view runs the tip on the main thread after
                                   // getTipDuration() milliseconds.
                                   if (activity != null && !activity.isDestroyed()) {
                                       activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                           @Override
                                           public void run() {
                                               // The activity may have gone during the delay: then
                                               // nothing is shown.
                                               if (activity.isDestroyed()) return;
                                               // Only "toast" shows a toast. Every other type,
                                               // including unknown or missing ones, shows a dialog.
                                               if ("toast".equals(tipModel.getTipType())) {
                                                   Toast.makeText(activity, tipModel.getMessage(), Toast.LENGTH_SHORT).show();
                                               } else {
                                                   new AlertDialog.Builder(activity)
                                                           .setMessage(tipModel.getMessage())
                                                           .create()
                                                           .show();
                                               }
                                               // Exit is scheduled whatever the tip type was. The
                                               // 3000 ms delay leaves the message on screen for
                                               // three seconds, and then System.exit(0) ends the
                                               // whole process, not just this activity.
                                               if ("exit".equals(tipModel.getAction())) {
                                                   activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           System.exit(0);
                                                       }
                                                   }, 3000);
                                               }
                                           }
                                       }, tipModel.getTipDuration());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // A tip.json that cannot be read shows nothing.
                                   throwable.printStackTrace();
                               }
                           }
                
                );
        
    }
}
