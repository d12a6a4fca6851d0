/*
 * Form for creating, updating or deleting one delivery address. A model extra in the intent puts
 * it in edit mode: the form is prefilled, the delete icon shown, and saving sends an update with
 * the address id; without the extra saving adds a new address. The region lives in the province,
 * city and area fields, filled from the model or from the city picker, and the switch keeps
 * isDefault as "1" or "0". The contact row asks for the contacts permission, opens the phone
 * picker, and onActivityResult copies the chosen name and number into the form.
 */
package com.draberia.address;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.base.BaseObserver;
import com.draberia.model.AddressModel;
import com.draberia.model.BasicModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener {
    private TextView addressResultView;
    /**
     * Created with the activity and initialised in onCreate; showCityPicker gives it a new config
     * each time it opens.
     */
    private CityPickerView cityPicker = new CityPickerView();
    public CityConfig.WheelType wheelType = CityConfig.WheelType.PRO_CITY_DIS;
    private AddressModel addressModel;
    /**
     * Sent as is_default in a string-valued params map; only the switch listener changes it.
     */
    private String isDefault = "0";

    private String province;
    private String city;
    private String area;


    /**
     * Seeds the region fields from the model, so saving without reopening the picker keeps the
     * stored region; the model's area comes from its atea getter.
     */
    private void fillForm() {
        setTextById(R.id.et_user_name, addressModel.getUser_name());
        setTextById(R.id.et_user_phone, addressModel.getUser_phone());
        setTextById(R.id.et_call, addressModel.getCall());
        setTextById(R.id.et_address, addressModel.getAddress());
        province = addressModel.getProvince();
        city = addressModel.getCity();
        area = addressModel.getAtea();
        addressResultView.setText(province + city + area);
        ((Switch) findViewById(R.id.sw)).setChecked(addressModel.isDefault());
    }

    private void showCityPicker() {
        // Passes the current province, city and area as the starting selection, so the picker
        // opens on the region last chosen or loaded from the model.
        CityConfig cityConfig = new CityConfig.Builder().cancelTextColor("#0C75DE").confirTextColor
                ("#0C75DE")
                .title("请选择地址").province(province).city(city).district(area).build();
        cityPicker.setConfig(cityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // These outer fields are what saveAddress sends; the label built below only shows
                // them.
                EditAddressActivity.this.province = province.getName();
                EditAddressActivity.this.city = city.getName();
                EditAddressActivity.this.area = district.getName();

                StringBuilder tip = new StringBuilder();
                if (province != null) {
                    tip.append(province.getName());
                }

                if (city != null) {
                    tip.append(city.getName());
                }

                if (district != null) {
                    tip.append(district.getName());
                }

                addressResultView.setText(tip.toString());

            }
        });
        cityPicker.showCityPicker();
    }

    /**
     * Checks run in order name, phone, region, and the first failure shows a toast and stops; the
     * call field and the street detail may be empty.
     */
    public void saveAddress() {
        String userName = getTextById(R.id.et_user_name);
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "请填写收货人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String userPhone = getTextById(R.id.et_user_phone);
        if (TextUtils.isEmpty(userPhone)) {
            Toast.makeText(this, "请填写收货人联系方式", Toast.LENGTH_SHORT).show();
            return;
        }
        String call = getTextById(R.id.et_call);

        String addressTail = getTextById(R.id.et_address);
        // Only province is checked; both the picker and fillForm set all three region fields
        // together.
        if (TextUtils.isEmpty(province))  {
            Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show();
            return;
        }
        // total_address is the region followed by the street, e.g. province P, city C, area A and
        // street S give "PCAS"; the street alone goes under address.
        String address = province + city + area + addressTail;

        Map<String, String> params = new HashMap<>();
        params.put("user_id", DrabeRiaApp.getInstance().getUserIdOrLogin());
        params.put("user_name", userName);
        params.put("total_address", address);
        params.put("address", addressTail);
        params.put("user_phone", userPhone);
        params.put("is_default", isDefault);
        params.put("call", call);
        params.put("province", province);
        params.put("city", city);
        // The area is sent under the key atea, the same name the model uses.
        params.put("atea", area);
        // An existing model means update: address_id is added and the same params go to
        // updateAddress; otherwise addAddress creates a new record, shows the server message and
        // closes.
        if (addressModel != null) {
            params.put("address_id", addressModel.getAddress_id());
            createApiService().updateAddress(params)
                    .compose(applyNetworkTransformer())
                    .subscribe(new BaseObserver<BasicModel>() {
                        @Override
                        protected void onSuccess(BasicModel model) {
                            finish();
                        }
                    });
        } else {
            createApiService().addAddress(params)
                    .compose(applyNetworkTransformer())
                    .subscribe(new BaseObserver<BasicModel>() {
                                @Override
                                protected void onSuccess(BasicModel model) {
                                    Toast.makeText(EditAddressActivity.this, model.getMessage(),
                                            Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                    );
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no result intent or no URI came back, as when nothing was picked.
        if (data == null) {
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }

        // Asks for data1, which on a phone row is the number, and display_name; the URI comes from
        // the phone picker started with request code 1.
        Cursor cursor = getContentResolver().query(uri, new String[]{"data1", "display_name"}, null,
                null, null);
        // Each row overwrites both fields, so with several rows the last one wins; spaces are
        // removed from the number, e.g. "555 0100" becomes "5550100".
        while (cursor.moveToNext()) {
            String phone = cursor.getString(0).replace(" ", "");
            String name = cursor.getString(1);
            setTextById(R.id.et_user_name, name);
            setTextById(R.id.et_user_phone, phone);
        }
        cursor.close();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);

        // Initialised once here, before any tap on ll5 can reach showCityPicker.
        cityPicker.init(this);

        findViewById(R.id.ll5).setOnClickListener(this);
        addressResultView = (TextView) findViewById(R.id.tv_address_result);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAddress();
            }
        });
        ((Switch) findViewById(R.id.sw)).setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isDefault = b ? "1" : "0";
            }
        });
        // Runs after the switch listener is attached, so fillForm checking the switch for a
        // default address also sets isDefault to "1"; without that order an edit would save the
        // address as not default.
        if (getIntent().hasExtra("model")) {
            addressModel = getIntent().getParcelableExtra("model");
            // The delete icon is shown only when an existing address is being edited.
            findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
            fillForm();
        } else {
            findViewById(R.id.iv_right).setVisibility(View.GONE);
        }
        // The listener is attached in both modes; onClick also ignores a delete tap when no model
        // is loaded.
        findViewById(R.id.iv_right).setOnClickListener(this);
        findViewById(R.id.ctl1).setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll5:
                showCityPicker();
                break;
            case R.id.iv_right:
                if (addressModel == null) {
                    return;
                }
                // Deletion asks for confirmation first; on success the server message is shown and
                // the screen closes, so a list that reloads on resume no longer shows the address.
                new AlertDialog.Builder(this)
                        .setMessage("确认删除？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                createApiService().deleteAddress(addressModel.getAddress_id())
                                        .compose(applyNetworkTransformer())
                                        .subscribe(new BaseObserver<BasicModel>() {
                                            @Override
                                            protected void onSuccess(BasicModel model) {
                                                Toast.makeText(EditAddressActivity.this, model
                                                        .getMessage(), Toast.LENGTH_SHORT).show();
                                                finish();
                                            }
                                        });
                            }
                        }).show();
                break;
            case R.id.ctl1:
                // Requests READ_CONTACTS at runtime; only when it is granted does the phone-number
                // picker open with request code 1, whose result onActivityResult reads, and a
                // denial only shows a toast.
                new com.tbruyelle.rxpermissions2.RxPermissions(this).request(new String[]{Manifest.permission.READ_CONTACTS}).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract
                                    .CommonDataKinds.Phone.CONTENT_URI);
                            startActivityForResult(intent, 1);
                        } else {
                            Toast.makeText(EditAddressActivity.this, "请打开读取联系人权限", Toast
                                    .LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }
}
