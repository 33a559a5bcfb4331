/*
 * Holds one city record that Gson reads from JSON, together with the districts under it, and gives
 * the text a picker wheel shows for the city. Only the three annotated fields match JSON keys;
 * districtList has no annotations and is filled through setDistrictList.
 */
package com.syrinor.starcard.entities;

import com.contrarywind.interfaces.IPickerViewData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CityBean implements IPickerViewData {

    @Expose
    @SerializedName("code")
    String code;
    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("provinceCode")
    String provinceCode;

    /**
     * Final, so the same list instance stays in place and anyone holding it sees later changes
     * made by setDistrictList.
     */
    final List<DistrictBean> districtList = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        // Falls back to a single space when name is null, so the picker never gets null text.
        return name != null ? name : " ";
    }


    public String getProvinceCode() {
        return provinceCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDistrictList(List<DistrictBean> districtList) {
        // Copies the given entries into the existing list instead of replacing it; a null argument
        // just leaves the list empty.
        this.districtList.clear();
        if (districtList != null) {
            this.districtList.addAll(districtList);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    @Override
    public String toString() {
        return "CityBean{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                '}';
    }


}
