/*
 * Hand-encodes the push connection's two messages with protobuf's coded streams. Builders default
 * strings to empty; toByteArray passes fields in field-number order to write. parseFrom reads tags
 * to end of input, keeps the last value of fields 1 and 2, skips others, and leaves absent fields
 * at 0 and an empty string.
 */
package com.midenix.meila.push.client;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The push connection's own messages, in protobuf wire format: the client's Request (field 1
 * mud, 2 client_version, 3 device_token) and the server's BaseResponse (field 1 ret, 2 msg).
 */
public final class BasePushMsg {

    private BasePushMsg() {
    }

    /** Sign-in and gateway lookup: who the client is. */
    public static final class Request {
        final String mud;
        final String clientVersion;
        final String deviceToken;

        Request(Builder b) {
            mud = b.mud;
            clientVersion = b.clientVersion;
            deviceToken = b.deviceToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            // The array's order sets field numbers: mud is 1, clientVersion 2, deviceToken 3.
            return write(new Object[] {mud, clientVersion, deviceToken});
        }

        public static final class Builder {
            /**
             * Empty defaults mean an unset field is still written, as a zero-length string.
             */
            String mud = "";
            String clientVersion = "";
            String deviceToken = "";

            public Builder setMud(String value) {
                mud = value;
                return this;
            }

            public Builder setClientVersion(String value) {
                clientVersion = value;
                return this;
            }

            public Builder setDeviceToken(String value) {
                deviceToken = value;
                return this;
            }

            public Request build() {
                return new Request(this);
            }
        }
    }

    /** A result: 0 for done; msg holds the push server's address after a gateway lookup. */
    public static final class BaseResponse {
        final int ret;
        final String msg;

        BaseResponse(int ret, String msg) {
            this.ret = ret;
            this.msg = msg;
        }

        public int getRet() {
            return ret;
        }

        public String getMsg() {
            return msg;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            // ret becomes an Integer through autoboxing, so write encodes it as int32 field 1; msg
            // follows as string field 2.
            return write(new Object[] {ret, msg});
        }

        public static BaseResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            int ret = 0;
            String msg = "";
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                int tag;
                // readTag returns 0 at end of input, which ends the loop.
                while ((tag = in.readTag()) != 0) {
                    // Field 1 with wire type 0 gives tag 8; field 2 with wire type 2 gives tag 18.
                    if (tag == (1 << 3 | WireFormat.WIRETYPE_VARINT)) {
                        ret = in.readInt32();
                    } else if (tag == (2 << 3 | WireFormat.WIRETYPE_LENGTH_DELIMITED)) {
                        msg = in.readString();
                    } else if (!in.skipField(tag)) {
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return new BaseResponse(ret, msg);
        }

        public static final class Builder {
            int ret;
            String msg = "";

            public Builder setRet(int value) {
                ret = value;
                return this;
            }

            public Builder setMsg(String value) {
                msg = value;
                return this;
            }

            public BaseResponse build() {
                return new BaseResponse(ret, msg);
            }
        }
    }

    /** Writes the fields numbered from 1 in order: an Integer as int32, a String as string. */
    static byte[] write(Object[] fields) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            // Index i maps to field number i + 1; anything that is not an Integer must be a
            // String.
            for (int i = 0; i < fields.length; i++) {
                if (fields[i] instanceof Integer) {
                    out.writeInt32(i + 1, (Integer) fields[i]);
                } else {
                    out.writeString(i + 1, (String) fields[i]);
                }
            }
            // Without flush the coded stream's buffer may not have reached the byte array yet.
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            // Writing goes to an in-memory array, so an IOException is wrapped as unchecked.
            throw new IllegalStateException(e);
        }
    }
}
