/*
 * Holds one district record that Gson reads from JSON, with the codes of the city and province it
 * belongs to, and gives the text a picker wheel shows for it.
 */
package com.syrinor.starcard.entities;

import com.contrarywind.interfaces.IPickerViewData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DistrictBean implements IPickerViewData {

    @Expose
    @SerializedName("cityCode")
    String cityCode;
    @Expose
    @SerializedName("code")
    String code;
    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("provinceCode")
    String provinceCode;

    public String getCityCode() {
        return cityCode;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        // A single space replaces a null name, so the picker always gets non-null text.
        return name != null ? name : " ";
    }

    public String getProvinceCode() {
        return provinceCode;
    }


    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    @Override
    public String toString() {
        // Lists code before cityCode, unlike the field order, and quotes every value; null values
        // print as null.
        return "DistrictBean{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                '}';
    }
}
