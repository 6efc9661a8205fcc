/*
 * Wire messages encoded by reflection. Each class's ADAPTER reads the @WireField annotations; on
 * decode it fills the nested Builder by field name and then calls build(). A message field and its
 * Builder field must therefore share a name. The tag number is a field's only identity on the
 * wire, so renumbering or reusing a tag changes what the other side reads. The four nested
 * messages are optional children of the request: a null child is left out, while an empty one is
 * still written.
 */
package com.ixtavio.mobad.biz.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;

import okio.ByteString;

/**
 * A frequency state check for one position (proto3), with the device, instant, game and market
 * info messages it carries.
 */
public final class StateRequest extends Message<StateRequest, StateRequest.Builder> {

    /**
     * Built by reflection over this class and its Builder; the type URL names the message when it
     * is packed into a protobuf Any. Encoding and decoding both go through it, and the adapter
     * strings of other messages point at it.
     */
    public static final ProtoAdapter<StateRequest> ADAPTER =
            ProtoAdapter.newMessageAdapter(StateRequest.class, "type.googleapis.com/StateRequest", Syntax.PROTO_3);

    /**
     * Adapter references are strings of the form class#static field, resolved by reflection when
     * ADAPTER is built. A typo therefore fails at run time, not at compile time.
     */
    private static final String STRING = "com.squareup.wire.ProtoAdapter#STRING";
    private static final String INT32 = "com.squareup.wire.ProtoAdapter#INT32";

    /**
     * OMIT_IDENTITY is proto3 implicit presence: a string equal to "" or an int equal to 0 is not
     * written at all, and a decoded message that lacks the field keeps the Builder default.
     * Example: a request built with only posId("p1") encodes to 4 bytes: key 0x52 ((10 << 3) | 2),
     * length 2, then "p1".
     */
    @WireField(tag = 1, adapter = STRING, label = WireField.Label.OMIT_IDENTITY)
    public final String appId;
    @WireField(tag = 2, adapter = STRING, label = WireField.Label.OMIT_IDENTITY)
    public final String packageName;
    @WireField(tag = 3, adapter = INT32, label = WireField.Label.OMIT_IDENTITY)
    public final Integer platform;
    @WireField(tag = 4, adapter = INT32, label = WireField.Label.OMIT_IDENTITY)
    public final Integer sdkVerCode;
    @WireField(tag = 5, adapter = STRING, label = WireField.Label.OMIT_IDENTITY)
    public final String platformPkgName;
    /**
     * A message-typed field with no label is optional, so null is left out. The nested class is
     * written with $ because the string is resolved as a binary class name.
     */
    @WireField(tag = 6, adapter = "com.ixtavio.mobad.biz.proto.StateRequest$DevInfo#ADAPTER")
    public final DevInfo devInfo;
    @WireField(tag = 7, adapter = "com.ixtavio.mobad.biz.proto.StateRequest$InstantInfo#ADAPTER")
    public final InstantInfo instantInfo;
    @WireField(tag = 8, adapter = "com.ixtavio.mobad.biz.proto.StateRequest$XgameInfo#ADAPTER")
    public final XgameInfo xgameInfo;
    @WireField(tag = 9, adapter = "com.ixtavio.mobad.biz.proto.StateRequest$MarketInfo#ADAPTER")
    public final MarketInfo marketInfo;
    @WireField(tag = 10, adapter = STRING, label = WireField.Label.OMIT_IDENTITY)
    public final String posId;

    /**
     * Copies every Builder field as is, null included, and passes ByteString.EMPTY as the unknown
     * fields. Fields with unknown tags that a decode gathered are therefore not kept on the
     * message and not re-encoded.
     */
    StateRequest(Builder b) {
        super(ADAPTER, ByteString.EMPTY);
        appId = b.appId;
        packageName = b.packageName;
        platform = b.platform;
        sdkVerCode = b.sdkVerCode;
        platformPkgName = b.platformPkgName;
        devInfo = b.devInfo;
        instantInfo = b.instantInfo;
        xgameInfo = b.xgameInfo;
        marketInfo = b.marketInfo;
        posId = b.posId;
    }

    /**
     * Gives a Builder holding this message's values, for copying with changes; since the
     * constructor keeps no unknown fields, none are carried over.
     */
    @Override
    public Builder newBuilder() {
        return new Builder().appId(appId).packageName(packageName).platform(platform).sdkVerCode(sdkVerCode)
                .platformPkgName(platformPkgName).devInfo(devInfo).instantInfo(instantInfo).xgameInfo(xgameInfo)
                .marketInfo(marketInfo).posId(posId);
    }

    /**
     * Field names here mirror the message's, because the adapter sets them by name during decode.
     * The "" and 0 starting values are the proto3 identities, so an unset scalar is omitted on
     * encode and is never null after decode. The child messages start null and stay absent unless
     * set.
     */
    public static final class Builder extends Message.Builder<StateRequest, Builder> {
        public String appId = "";
        public String packageName = "";
        public Integer platform = 0;
        public Integer sdkVerCode = 0;
        public String platformPkgName = "";
        public DevInfo devInfo;
        public InstantInfo instantInfo;
        public XgameInfo xgameInfo;
        public MarketInfo marketInfo;
        public String posId = "";

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder platform(Integer platform) {
            this.platform = platform;
            return this;
        }

        public Builder sdkVerCode(Integer sdkVerCode) {
            this.sdkVerCode = sdkVerCode;
            return this;
        }

        public Builder platformPkgName(String platformPkgName) {
            this.platformPkgName = platformPkgName;
            return this;
        }

        public Builder devInfo(DevInfo devInfo) {
            this.devInfo = devInfo;
            return this;
        }

        public Builder instantInfo(InstantInfo instantInfo) {
            this.instantInfo = instantInfo;
            return this;
        }

        public Builder xgameInfo(XgameInfo xgameInfo) {
            this.xgameInfo = xgameInfo;
            return this;
        }

        public Builder marketInfo(MarketInfo marketInfo) {
            this.marketInfo = marketInfo;
            return this;
        }

        public Builder posId(String posId) {
            this.posId = posId;
            return this;
        }

        /**
         * Builds without checks; each call makes a new message from the current field values, so
         * one Builder can build several messages.
         */
        @Override
        public StateRequest build() {
            return new StateRequest(this);
        }
    }

    /** The device: maker, model, Android release and API level. */
    public static final class DevInfo extends Message<DevInfo, DevInfo.Builder> {

        /**
         * Same reflective scheme as the outer ADAPTER, and referenced by the request's tag 6
         * adapter string.
         */
        public static final ProtoAdapter<DevInfo> ADAPTER =
                ProtoAdapter.newMessageAdapter(DevInfo.class, "type.googleapis.com/DevInfo", Syntax.PROTO_3);

        @WireField(tag = 1, adapter = STRING, label = WireField.Label.OMIT_IDENTITY)
        public final String brand;
        @WireField(tag = 2, adapter = STRING, label = WireField.Label.OMIT_IDENTITY)
        public final String model;
        @WireField(tag = 3, adapter = STRING, label = WireField.Label.OMIT_IDENTITY)
        public final String osVersion;
        /**
         * An apiLevel of 0 is the identity and is not sent, so a level of 0 cannot be told apart
         * from an unset one.
         */
        @WireField(tag = 4, adapter = INT32, label = WireField.Label.OMIT_IDENTITY)
        public final Integer apiLevel;

        DevInfo(Builder b) {
            super(ADAPTER, ByteString.EMPTY);
            brand = b.brand;
            model = b.model;
            osVersion = b.osVersion;
            apiLevel = b.apiLevel;
        }

        @Override
        public Builder newBuilder() {
            return new Builder().brand(brand).model(model).osVersion(osVersion).apiLevel(apiLevel);
        }

        public static final class Builder extends Message.Builder<DevInfo, Builder> {
            public String brand = "";
            public String model = "";
            public String osVersion = "";
            public Integer apiLevel = 0;

            public Builder brand(String brand) {
                this.brand = brand;
                return this;
            }

            public Builder model(String model) {
                this.model = model;
                return this;
            }

            public Builder osVersion(String osVersion) {
                this.osVersion = osVersion;
                return this;
            }

            public Builder apiLevel(Integer apiLevel) {
                this.apiLevel = apiLevel;
                return this;
            }

            @Override
            public DevInfo build() {
                return new DevInfo(this);
            }
        }
    }

    /** The market side: the package that installed the app ("" when unknown). */
    public static final class MarketInfo extends Message<MarketInfo, MarketInfo.Builder> {

        public static final ProtoAdapter<MarketInfo> ADAPTER =
                ProtoAdapter.newMessageAdapter(MarketInfo.class, "type.googleapis.com/MarketInfo", Syntax.PROTO_3);

        /**
         * An installer of "" is not written, so such a MarketInfo encodes as an empty child inside
         * the request: key 0x4A and length 0.
         */
        @WireField(tag = 1, adapter = STRING, label = WireField.Label.OMIT_IDENTITY)
        public final String installer;

        MarketInfo(Builder b) {
            super(ADAPTER, ByteString.EMPTY);
            installer = b.installer;
        }

        @Override
        public Builder newBuilder() {
            return new Builder().installer(installer);
        }

        public static final class Builder extends Message.Builder<MarketInfo, Builder> {
            public String installer = "";

            public Builder installer(String installer) {
                this.installer = installer;
                return this;
            }

            @Override
            public MarketInfo build() {
                return new MarketInfo(this);
            }
        }
    }

    /** Instant-app info; nothing in the SDK fills a field of it, so it goes out empty. */
    public static final class InstantInfo extends Message<InstantInfo, InstantInfo.Builder> {

        public static final ProtoAdapter<InstantInfo> ADAPTER =
                ProtoAdapter.newMessageAdapter(InstantInfo.class, "type.googleapis.com/InstantInfo", Syntax.PROTO_3);

        /**
         * With no fields, an InstantInfo has nothing to encode. Set on a request, it still costs
         * two bytes, key 0x3A ((7 << 3) | 2) and length 0; a null one costs nothing.
         */
        InstantInfo(Builder b) {
            super(ADAPTER, ByteString.EMPTY);
        }

        @Override
        public Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends Message.Builder<InstantInfo, Builder> {
            @Override
            public InstantInfo build() {
                return new InstantInfo(this);
            }
        }
    }

    /** Game-platform info; nothing in the SDK fills a field of it, so it goes out empty. */
    public static final class XgameInfo extends Message<XgameInfo, XgameInfo.Builder> {

        public static final ProtoAdapter<XgameInfo> ADAPTER =
                ProtoAdapter.newMessageAdapter(XgameInfo.class, "type.googleapis.com/XgameInfo", Syntax.PROTO_3);

        /**
         * Works like InstantInfo: set on the request it encodes as key 0x42 and length 0, and left
         * null it is omitted.
         */
        XgameInfo(Builder b) {
            super(ADAPTER, ByteString.EMPTY);
        }

        @Override
        public Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends Message.Builder<XgameInfo, Builder> {
            @Override
            public XgameInfo build() {
                return new XgameInfo(this);
            }
        }
    }
}
