package com.syrinor.starcard.entities;

import b.c.b.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份及其城市
 */
public class ProvinceBean implements a_2 {

    String code;
    String name;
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
        return name != null ? name : " ";
    }
}
