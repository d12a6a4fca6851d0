/*
 * Runs the prize wheel screen: tapping start asks the server for this user's prize, the wheel
 * spins to it, and when the wheel view calls onPrizeWon a win or lose dialog is shown. The prize
 * text handed to onPrizeWon decides which dialog layout is inflated and what it shows. The back
 * button hands control to the activity's own back handling.
 */
package com.draberia.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseFragment;
import com.draberia.base.BaseObserver;
import com.draberia.model.BasicModel;
import com.draberia.view.WheelGameView;

public class GameFragment extends BaseFragment {

    WheelGameView wheelView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wheelView = (WheelGameView) view.findViewById(R.id.gv);
        view.findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getUserIdOrLogin supplies the user id for the request; the data string of the
                // response is the prize the wheel is told to stop on.
                createApiService().getPrizeList(DrabeRiaApp.getInstance().getUserIdOrLogin())
                        .compose(applyNetworkTransformer())
                        .subscribe(new BaseObserver<BasicModel<String>>() {
                            @Override
                            protected void onSuccess(BasicModel<String> model) {
                                wheelView.spinToPrize(model.getData());
                            }
                        });
            }
        });
        wheelView.setOnFinishCallBack(new WheelGameView.OnFinishCallBack() {
            @Override
            public void onPrizeWon(String prize) {
                // Any prize text other than this exact literal counts as a win; the comparison is
                // exact, so extra whitespace or a different wording also counts as a win.
                boolean isWin = !prize.equals("谢谢惠顾");
                final AlertDialog dialog = new AlertDialog.Builder(getActivity(),
                        R.style.DialogStyle).create();
                View root = LayoutInflater.from(getActivity()).inflate(isWin ? R.layout.dialog_win : R
                        .layout.dialog_lose, null);
                dialog.setView(root);
                // Taps outside the dialog do not dismiss it; only btn_close, or on the lose layout
                // also t3, closes it.
                dialog.setCanceledOnTouchOutside(false);
                root.findViewById(R.id.btn_close).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // On a win the prize text is written into t2; on a loss t3 becomes a second
                // control that dismisses the dialog.
                if (isWin) {
                    ((TextView) root.findViewById(R.id.t2)).setText(prize);
                } else {
                    root.findViewById(R.id.t3).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
                dialog.show();
            }
        });
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the activity's back handling, so it behaves like the system back
                // key.
                getActivity().onBackPressed();
            }
        });
    }

}
