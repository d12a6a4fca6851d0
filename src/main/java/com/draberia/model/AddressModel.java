/*
 * Holds one address record as fourteen string fields and lets it be passed between Android
 * components through Parcelable. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. Any field that is added, removed or moved must therefore change both
 * methods in the same place, or every later field is read into the wrong slot. isDefault derives a
 * boolean from the string flag rather than storing one.
 */
package com.draberia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only declared constructor is protected and takes a Parcel, so no public way to build an
 * empty instance is declared here.
 */
public class AddressModel implements Parcelable{
    /**
     * address_id : 4
     * user_id : 9
     * sex : 1
     * is_default : 0
     * label : 朋友
     * call : 男士
     * address : 测试
     * province : 北京市
     * city : 市辖区
     * atea : 西城区
     * total_address : null
     * addtime : 2017-11-30 15：54：29
     */
    
    private String address_id;
    private String user_id;
    private String user_name;
    private String sex;
    private String user_phone;
    private String is_default;
    private String label;
    private String call;
    private String address;
    private String province;
    private String city;
    private String atea;
    private String total_address;
    private String addtime;
    
    
    /**
     * readString returns null where writeString wrote null, so null fields survive the round trip
     * unchanged.
     */
    protected AddressModel(Parcel in) {
        address_id = in.readString();
        user_id = in.readString();
        user_name = in.readString();
        sex = in.readString();
        user_phone = in.readString();
        is_default = in.readString();
        label = in.readString();
        call = in.readString();
        address = in.readString();
        province = in.readString();
        city = in.readString();
        atea = in.readString();
        total_address = in.readString();
        addtime = in.readString();
    }
    
    /**
     * The framework finds this object by its exact name CREATOR and uses it to rebuild instances
     * from a parcel.
     */
    public static final Creator<AddressModel> CREATOR = new Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel in) {
            return new AddressModel(in);
        }
        
        @Override
        public AddressModel[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new AddressModel[size];
        }
    };
    
    public String getAddress() {
        return address;
    }
    
    public String getAddress_id() {
        return address_id;
    }
    
    public String getAddtime() {
        return addtime;
    }
    
    public String getAtea() {
        return atea;
    }
    
    public String getCall() {
        return call;
    }
    
    public String getCity() {
        return city;
    }
    
    /**
     * True only when the flag is exactly "1". null, "0" or any other text such as " 1" gives
     * false. Because equals is called on the literal, a null flag does not throw.
     */
    public boolean isDefault(){
        return "1".equals(getIs_default());
    }
    
    public String getIs_default() {
        return is_default;
    }
    
    public String getLabel() {
        return label;
    }
    
    public String getProvince() {
        return province;
    }
    
    public String getSex() {
        return sex;
    }
    
    public String getTotal_address() {
        return total_address;
    }
    
    public String getUser_id() {
        return user_id;
    }
    
    public String getUser_name() {
        return user_name;
    }
    
    public String getUser_phone() {
        return user_phone;
    } 
    
    
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }
    
    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
    
    public void setAtea(String atea) {
        this.atea = atea;
    }
    
    public void setCall(String call) {
        this.call = call;
    }
    
    public void setCity(String city) {
        this.city = city;
    }
    
    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public void setProvince(String province) {
        this.province = province;
    }
    
    public void setSex(String sex) {
        this.sex = sex;
    }
    
    public void setTotal_address(String total_address) {
        this.total_address = total_address;
    }
    
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
    
    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    } 
    
    
    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence defines the parcel layout, address_id first and addtime last, and must
        // mirror the constructor above.
        dest.writeString(address_id);
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeString(sex);
        dest.writeString(user_phone);
        dest.writeString(is_default);
        dest.writeString(label);
        dest.writeString(call);
        dest.writeString(address);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(atea);
        dest.writeString(total_address);
        dest.writeString(addtime);
    }
}
