/*
 * Wire message read from the service's reply through ADAPTER, which fills Builder fields by name
 * and then calls build(). Both fields use OMIT_IDENTITY and the Builder starts them at 0. As a
 * result, a reply body of zero bytes decodes as code 0 with validTime 0.
 */
package com.ixtavio.mobad.biz.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;

import okio.ByteString;

/**
 * The ad service's answer to a frequency state check (proto3): code 0 allows the position and
 * 1035 blocks it, either for validTime ms. Absent fields read as 0.
 */
public final class StateResponse extends Message<StateResponse, StateResponse.Builder> {

    public static final ProtoAdapter<StateResponse> ADAPTER =
            ProtoAdapter.newMessageAdapter(StateResponse.class, "type.googleapis.com/StateResponse", Syntax.PROTO_3);

    /**
     * Any code other than 0 and 1035 is kept as is; this class gives no meaning to other values.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY)
    public final Integer code;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY)
    public final Integer validTime;

    /**
     * Unknown fields from a decode are dropped, because ByteString.EMPTY is passed instead of the
     * fields the Builder gathered.
     */
    StateResponse(Builder builder) {
        super(ADAPTER, ByteString.EMPTY);
        this.code = builder.code;
        this.validTime = builder.validTime;
    }

    @Override
    public Builder newBuilder() {
        return new Builder().code(code).validTime(validTime);
    }

    public static final class Builder extends Message.Builder<StateResponse, Builder> {
        public Integer code = 0;
        public Integer validTime = 0;

        public Builder code(Integer code) {
            this.code = code;
            return this;
        }

        public Builder validTime(Integer validTime) {
            this.validTime = validTime;
            return this;
        }

        @Override
        public StateResponse build() {
            return new StateResponse(this);
        }
    }
}
