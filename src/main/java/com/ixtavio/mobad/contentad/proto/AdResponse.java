/*
 * Holds one decoded ad-service answer as an immutable Wire message. ADAPTER encodes and decodes it
 * by reflection, matching the tagged fields to the Builder's public fields of the same names, so a
 * field renamed in one place must be renamed in the other. Builders start at the proto3 identity
 * values, and OMIT_IDENTITY leaves those values off the wire.
 */
package com.ixtavio.mobad.contentad.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/**
 * The ad service's answer to a content-ad load (proto3): code 0 with the ads, their session token
 * and how many seconds they stay valid; any other code carries no ads.
 */
public final class AdResponse extends Message<AdResponse, AdResponse.Builder> {

    /**
     * PROTO_3 syntax makes identity values (0, "", 0L, empty list) count as absent when encoding.
     */
    public static final ProtoAdapter<AdResponse> ADAPTER =
            ProtoAdapter.newMessageAdapter(AdResponse.class, "type.googleapis.com/AdResponse", Syntax.PROTO_3);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY)
    public final Integer code;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
    public final String token;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY)
    public final Long validTime;
    @WireField(tag = 4, adapter = "com.ixtavio.mobad.contentad.proto.Ad#ADAPTER", label = WireField.Label.REPEATED)
    public final List<Ad> ads;

    AdResponse(Builder b) {
        super(ADAPTER, ByteString.EMPTY);
        code = b.code;
        token = b.token;
        validTime = b.validTime;
        // The builder's list is copied into an unmodifiable one, so later changes to the builder's
        // list do not reach the message.
        ads = Internal.immutableCopyOf("ads", b.ads);
    }

    @Override
    public Builder newBuilder() {
        Builder b = new Builder();
        b.code = code;
        b.token = token;
        b.validTime = validTime;
        // A fresh mutable copy is needed because the message's own list cannot be changed.
        b.ads = new ArrayList<>(ads);
        return b;
    }

    public static final class Builder extends Message.Builder<AdResponse, Builder> {
        /**
         * A field that was never set encodes as absent and decodes back to these defaults.
         */
        public Integer code = 0;
        public String token = "";
        public Long validTime = 0L;
        public List<Ad> ads = new ArrayList<>();

        @Override
        public AdResponse build() {
            return new AdResponse(this);
        }
    }
}
