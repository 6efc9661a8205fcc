/*
 * Immutable Wire message for one ad, read and written by a reflective ADAPTER that finds each
 * field from its @WireField tag and adapter name. The Builder holds proto3 defaults, so strings
 * start as "" while the Mat fields and autoPlay start null. The constructor copies the builder's
 * values and freezes the list, and newBuilder goes the other way for edits.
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
 * One content ad as the ad service serves it (proto3). Absent strings read as "", an absent
 * autoPlay or file as null. styleCode "1".."5" (4 is video); typeCode "1" view, "2" download,
 * "3" instant; targetUrl is the landing page, or the link an instant ad opens.
 */
public final class Ad extends Message<Ad, Ad.Builder> {

    /**
     * Built by reflection over this class and its Builder, so field names and tags must stay in
     * step with the service's schema.
     */
    public static final ProtoAdapter<Ad> ADAPTER =
            ProtoAdapter.newMessageAdapter(Ad.class, "type.googleapis.com/Ad", Syntax.PROTO_3);

    /**
     * Adapters are named as Class#FIELD strings that Wire resolves at runtime.
     */
    private static final String STRING = "com.squareup.wire.ProtoAdapter#STRING";
    private static final String MAT = "com.ixtavio.mobad.contentad.proto.Mat#ADAPTER";

    /**
     * OMIT_IDENTITY leaves a value equal to "" out when encoding, as proto3 does for default
     * values.
     */
    @WireField(tag = 1, adapter = STRING, label = WireField.Label.OMIT_IDENTITY)
    public final String title;
    @WireField(tag = 2, adapter = STRING, label = WireField.Label.OMIT_IDENTITY)
    public final String subTitle;
    @WireField(tag = 3, adapter = STRING, label = WireField.Label.OMIT_IDENTITY)
    public final String styleCode;
    @WireField(tag = 4, adapter = STRING, label = WireField.Label.OMIT_IDENTITY)
    public final String typeCode;
    @WireField(tag = 5, adapter = STRING, label = WireField.Label.OMIT_IDENTITY)
    public final String pkg;
    @WireField(tag = 6, adapter = STRING, label = WireField.Label.OMIT_IDENTITY)
    public final String btnText;
    @WireField(tag = 7, adapter = STRING, label = WireField.Label.OMIT_IDENTITY)
    public final String videoUrl;
    /**
     * Without OMIT_IDENTITY the Boolean keeps presence: null when absent, false only when sent as
     * false.
     */
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean autoPlay;
    /**
     * Repeated: each occurrence on the wire adds one Mat to the list, in order.
     */
    @WireField(tag = 9, adapter = MAT, label = WireField.Label.REPEATED)
    public final List<Mat> mats;
    @WireField(tag = 10, adapter = MAT)
    public final Mat iconFile;
    @WireField(tag = 11, adapter = MAT)
    public final Mat logoFile;
    @WireField(tag = 12, adapter = STRING, label = WireField.Label.OMIT_IDENTITY)
    public final String targetUrl;

    Ad(Builder b) {
        // Unknown fields are dropped: every Ad built here gets an empty unknown-field buffer.
        super(ADAPTER, ByteString.EMPTY);
        title = b.title;
        subTitle = b.subTitle;
        styleCode = b.styleCode;
        typeCode = b.typeCode;
        pkg = b.pkg;
        btnText = b.btnText;
        videoUrl = b.videoUrl;
        autoPlay = b.autoPlay;
        // The list is copied and frozen, so later edits to the builder's list do not reach the
        // message.
        mats = Internal.immutableCopyOf("mats", b.mats);
        iconFile = b.iconFile;
        logoFile = b.logoFile;
        targetUrl = b.targetUrl;
    }

    @Override
    public Builder newBuilder() {
        Builder b = new Builder();
        b.title = title;
        b.subTitle = subTitle;
        b.styleCode = styleCode;
        b.typeCode = typeCode;
        b.pkg = pkg;
        b.btnText = btnText;
        b.videoUrl = videoUrl;
        b.autoPlay = autoPlay;
        // A fresh mutable copy, so the new builder can change mats without touching this message.
        b.mats = new ArrayList<>(mats);
        b.iconFile = iconFile;
        b.logoFile = logoFile;
        b.targetUrl = targetUrl;
        return b;
    }

    public static final class Builder extends Message.Builder<Ad, Builder> {
        /**
         * A string field missing from the answer stays at this empty string, never null.
         */
        public String title = "";
        public String subTitle = "";
        public String styleCode = "";
        public String typeCode = "";
        public String pkg = "";
        public String btnText = "";
        public String videoUrl = "";
        public Boolean autoPlay;
        public List<Mat> mats = new ArrayList<>();
        public Mat iconFile;
        public Mat logoFile;
        public String targetUrl = "";

        @Override
        public Ad build() {
            return new Ad(this);
        }
    }
}
