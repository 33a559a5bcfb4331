/*
 * Picker item for one province, holding its code, its name and its cities; the name is what the
 * picker shows.
 */
package com.syrinor.starcard.entities;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份及其城市
 */
public class ProvinceBean implements IPickerViewData {

    String code;
    String name;
    /**
     * Starts as an empty list, so the cities can be iterated even when the JSON leaves them out.
     */
    final List<CityBean> cityList = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        // A single space stands in for a missing name, so the picker never shows null.
        return name != null ? name : " ";
    }
}
