package com.syrinor.starcard.api.rx;

import c.a.C;
import c.a.f.o;

import com.syrinor.starcard.entities.RespondInfo;

public abstract class ResponseMapper<T, R> implements o<RespondInfo<T>, C<RespondInfo<R>>> {

    public ResponseMapper() {

    }

    protected abstract C<RespondInfo<R>> mapData(T data);

    @Override
    public C<RespondInfo<R>> apply(RespondInfo<T> baseRespond)
            throws Exception {
        // A code of zero or above counts as success, and only the data reaches mapData. A negative
        // code yields null.
        if (baseRespond.getCode() >= 0) {
            return mapData(baseRespond.getData());
        } else {
            return null;
        }
    }

}
