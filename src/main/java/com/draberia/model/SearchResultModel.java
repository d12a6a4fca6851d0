/*
 * Holds one search result as a flat bean of String fields, with one getter and one setter per
 * field and no other logic. Nothing is parsed or checked here: prices, counts, flags and times all
 * stay as text, so any conversion or validation falls to the code that reads them. The accessor
 * names follow get/set plus the field name with its first letter upper-cased. Because of that,
 * renaming a field means renaming its pair of accessors to match.
 */
package com.draberia.model;

/**
 * No constructor is declared, so Java supplies the no-argument one and every field starts as null
 * until its setter runs.
 */
public class SearchResultModel {
    /**
     * Sits apart from the other fields but is handled the same way, through getGoods_name and
     * setGoods_name.
     */
    private String goods_name;

    private String brand;
    /**
     * Kept as text like goods_price, with no numeric check. A value such as "12.50" or "abc" is
     * stored unchanged.
     */
    private String cu_price;
    private String du_num;
    /**
     * Only camelCase field here; its accessors are getEditorValue and setEditorValue rather than
     * an underscore form.
     */
    private String editorValue;
    private String evaluation_good_star;
    private String gc_type;
    /**
     * No date or time format is enforced; whatever text is set is returned as is.
     */
    private String goods_addtime;
    private String goods_collect;
    private String goods_commend;
    private String goods_content;
    private String goods_freight;
    private String goods_image;
    private String goods_imgss;
    private String goods_jingle;
    /**
     * Callers that need arithmetic must parse this. A null or non-numeric string here would make a
     * parse fail.
     */
    private String goods_price;
    private String goods_promotion_type;
    /**
     * Held as a String, so comparing two values directly orders them as text: "10" sorts before
     * "9" unless they are parsed first.
     */
    private String goods_salenum;
    private String goods_sort;
    private String goods_state;
    private String goods_storage;
    private String goods_vat;
    /**
     * A String here, unlike the long id of UserInfoModel, so the two cannot be compared without
     * conversion.
     */
    private String id;
    /**
     * A flag held as text; no boolean conversion is done, so callers must decide which strings
     * count as true.
     */
    private String is_own_shop;
    private String liang_num;
    private String place;
    private String texture;
    private String type_name;
    private String vid;

    /**
     * Each getter returns the stored reference directly, giving null for any field whose setter
     * was never called.
     */
    public String getBrand(){
        return this.brand;
    }
    public String getCu_price(){
        return this.cu_price;
    }

    public String getDu_num() {
        return du_num;
    }

    public String getEditorValue(){
        return this.editorValue;
    }

    public String getEvaluation_good_star(){
        return this.evaluation_good_star;
    }

    public String getGc_type() {
        return gc_type;
    }

    public String getGoods_addtime(){
        return this.goods_addtime;
    }

    public String getGoods_collect(){
        return this.goods_collect;
    }

    public String getGoods_commend(){
        return this.goods_commend;
    }

    public String getGoods_content() {
        return goods_content;
    }

    public String getGoods_freight(){
        return this.goods_freight;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_imgss(){
        return this.goods_imgss;
    }

    public String getGoods_jingle(){
        return this.goods_jingle;
    }

    public String getGoods_name(){
        return this.goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_promotion_type(){
        return this.goods_promotion_type;
    }

    public String getGoods_salenum(){
        return this.goods_salenum;
    }

    public String getGoods_sort(){
        return this.goods_sort;
    }

    public String getGoods_state(){
        return this.goods_state;
    }

    public String getGoods_storage(){
        return this.goods_storage;
    }

    public String getGoods_vat(){
        return this.goods_vat;
    }

    public String getId(){
        return this.id;
    }

    public String getIs_own_shop() {
        return is_own_shop;
    }

    public String getLiang_num() {
        return liang_num;
    }

    public String getPlace(){
        return this.place;
    }

    public String getTexture(){
        return this.texture;
    }

    public String getType_name(){
        return this.type_name;
    }

    public String getVid(){
        return this.vid;
    }

    /**
     * Each setter stores its argument as given: null, empty or untrimmed text are all accepted
     * without change.
     */
    public void setBrand(String value){
        this.brand=value;
    }

    public void setCu_price(String value) {
        this.cu_price = value;
    }

    public void setDu_num(String du_num) {
        this.du_num = du_num;
    }

    public void setEditorValue(String value){
        this.editorValue=value;
    }

    public void setEvaluation_good_star(String value){
        this.evaluation_good_star=value;
    }

    public void setGc_type(String gc_type) {
        this.gc_type = gc_type;
    }

    public void setGoods_addtime(String value){
        this.goods_addtime=value;
    }

    public void setGoods_collect(String value){
        this.goods_collect=value;
    }

    public void setGoods_commend(String value) {
        this.goods_commend = value;
    }

    public void setGoods_content(String goods_content) {
        this.goods_content = goods_content;
    }

    public void setGoods_freight(String value) {
        this.goods_freight = value;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public void setGoods_imgss(String value){
        this.goods_imgss=value;
    }

    public void setGoods_jingle(String value){
        this.goods_jingle=value;
    }

    public void setGoods_name(String value){
        this.goods_name=value;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_promotion_type(String value){
        this.goods_promotion_type=value;
    }

    public void setGoods_salenum(String value){
        this.goods_salenum=value;
    }

    public void setGoods_sort(String value) {
        this.goods_sort = value;
    }

    public void setGoods_state(String value) {
        this.goods_state = value;
    }

    public void setGoods_storage(String value){
        this.goods_storage=value;
    }

    public void setGoods_vat(String value){
        this.goods_vat=value;
    }

    public void setId(String value){
        this.id=value;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field.
     */
    public void setIs_own_shop(String is_own_shop) {
        this.is_own_shop = is_own_shop;
    }

    public void setLiang_num(String liang_num) {
        this.liang_num = liang_num;
    }

    public void setPlace(String value) {
        this.place = value;
    }

    public void setTexture(String value) {
        this.texture = value;
    }

    public void setType_name(String value){
        this.type_name=value;
    }

    /**
     * Last setter; like the rest, it returns nothing, so these setters cannot be chained.
     */
    public void setVid(String value){
        this.vid=value;
    }
}
