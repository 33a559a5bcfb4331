package com.syrinor.starcard.api;

import c.a.C;

import com.syrinor.starcard.entities.RespondInfo;

import e.c.c_2;
import e.c.e_2;
import e.c.s;

import java.util.List;

public interface ApiService {

    /**
     * page and key are bound by the annotations on their parameters.
     */
    @e_2
    C<RespondInfo<Object>> queryPage(@s("page") int page, @c_2("k") String key);

    C<RespondInfo<List<Object>>> fetchList();

}
