package com.syrinor.starcard.api.rx;

import com.syrinor.starcard.entities.RespondInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public abstract class ResponseMapper<T, R> implements Function<RespondInfo<T>, Observable<RespondInfo<R>>> {

    public ResponseMapper() {

    }

    protected abstract Observable<RespondInfo<R>> mapData(T data);

    @Override
    public Observable<RespondInfo<R>> apply(RespondInfo<T> baseRespond)
            throws Exception {
        // A code of zero or above counts as success, and only the data reaches mapData. A negative
        // code is passed on with its message and no data.
        if (baseRespond.getCode() >= 0) {
            return mapData(baseRespond.getData());
        } else {
            RespondInfo<R> error = new RespondInfo<>();
            error.setCode(baseRespond.getCode());
            error.setMsg(baseRespond.getMsg());
            return Observable.just(error);
        }
    }

}
