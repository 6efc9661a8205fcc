/*
 * A Wire message holding one material file's url and md5 string, built through Builder and encoded
 * or decoded by ADAPTER, which matches tagged fields to the Builder's public fields by name.
 */
package com.ixtavio.mobad.contentad.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;

import okio.ByteString;

/**
 * One material file of a content ad (proto3): its url and md5, "" when absent.
 */
public final class Mat extends Message<Mat, Mat.Builder> {

    public static final ProtoAdapter<Mat> ADAPTER =
            ProtoAdapter.newMessageAdapter(Mat.class, "type.googleapis.com/Mat", Syntax.PROTO_3);

    /**
     * OMIT_IDENTITY means an empty url is not written when encoding.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
    public final String url;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
    public final String md5;

    Mat(Builder b) {
        // EMPTY is passed as the unknown fields, so none are carried over from the builder.
        super(ADAPTER, ByteString.EMPTY);
        url = b.url;
        md5 = b.md5;
    }

    @Override
    public Builder newBuilder() {
        Builder b = new Builder();
        b.url = url;
        b.md5 = md5;
        return b;
    }

    public static final class Builder extends Message.Builder<Mat, Builder> {
        /**
         * Both start empty, so a decoded Mat that lacks a field still holds "" and not null.
         */
        public String url = "";
        public String md5 = "";

        @Override
        public Mat build() {
            return new Mat(this);
        }
    }
}
