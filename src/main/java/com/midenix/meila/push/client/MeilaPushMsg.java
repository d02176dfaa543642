package com.midenix.meila.push.client;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class MeilaPushMsg {

	public static void registerAllExtensions(ExtensionRegistry registry) {
	}

	public enum MessageType implements ProtocolMessageEnum {
		//系统消息
		NEW_APP_VERISON(0, 1001),
		SYS_ANNOUNCEMENT(1, 1002),
		SYS_FOUND_OPEN_FRIENDS(2, 1003),
		SYS_ADD_PRODUCT_COMPLETE(3, 1004),
		//SNS消息
		SNS_FOLLOWED(4, 2001),
		SNS_CHAT(5, 2002),
		//产品评论消息
		UGC_CHECKFAIL_PRODUCT_COMMENT(6, 3001),
		UGC_RANKBEST_PRODUCT_COMMENT(7, 3002),
		NEW_VBOOK(8, 4001),
		NEW_VTALK(9, 4002),
		UGC_CHECKFAIL_VTALK(10, 5001),
		UGC_RANKBEST_VTALK(11, 5002),
		MY_VTALK_NEW_COMMENT(12, 5003),
		MY_COMMENT_NEW_REPLY(13, 5004),
		MY_REPLY_NEW_REPLY(14, 5005),
		UGC_CHECKFAIL_VTALK_COMMENT(15, 5006);

		private static Internal.EnumLiteMap<MessageType> internalValueMap = new Internal.EnumLiteMap<MessageType>() {

			@Override
			public MessageType findValueByNumber(int number) {
				return MessageType.valueOf(number);
			}
		};
		private static final MessageType[] VALUES = {
				NEW_APP_VERISON,
				SYS_ANNOUNCEMENT,
				SYS_FOUND_OPEN_FRIENDS,
				SYS_ADD_PRODUCT_COMPLETE,
				SNS_FOLLOWED,
				SNS_CHAT,
				UGC_CHECKFAIL_PRODUCT_COMMENT,
				UGC_RANKBEST_PRODUCT_COMMENT,
				NEW_VBOOK,
				NEW_VTALK,
				UGC_CHECKFAIL_VTALK,
				UGC_RANKBEST_VTALK,
				MY_VTALK_NEW_COMMENT,
				MY_COMMENT_NEW_REPLY,
				MY_REPLY_NEW_REPLY,
				UGC_CHECKFAIL_VTALK_COMMENT
		};

		private final int index;
		private final int value;

		public final int getNumber() {
			return value;
		}

		public static MessageType valueOf(int value) {
			switch (value) {
				case 1001:
					return NEW_APP_VERISON;
				case 1002:
					return SYS_ANNOUNCEMENT;
				case 1003:
					return SYS_FOUND_OPEN_FRIENDS;
				case 1004:
					return SYS_ADD_PRODUCT_COMPLETE;
				case 2001:
					return SNS_FOLLOWED;
				case 2002:
					return SNS_CHAT;
				case 3001:
					return UGC_CHECKFAIL_PRODUCT_COMMENT;
				case 3002:
					return UGC_RANKBEST_PRODUCT_COMMENT;
				case 4001:
					return NEW_VBOOK;
				case 4002:
					return NEW_VTALK;
				case 5001:
					return UGC_CHECKFAIL_VTALK;
				case 5002:
					return UGC_RANKBEST_VTALK;
				case 5003:
					return MY_VTALK_NEW_COMMENT;
				case 5004:
					return MY_COMMENT_NEW_REPLY;
				case 5005:
					return MY_REPLY_NEW_REPLY;
				case 5006:
					return UGC_CHECKFAIL_VTALK_COMMENT;
				default:
					return null;
			}
		}

		public static Internal.EnumLiteMap<MessageType> internalGetValueMap() {
			return internalValueMap;
		}

		public final EnumValueDescriptor getValueDescriptor() {
			return getDescriptor().getValues().get(index);
		}

		public final EnumDescriptor getDescriptorForType() {
			return getDescriptor();
		}

		public static final EnumDescriptor getDescriptor() {
			return MeilaPushMsg.getDescriptor().getEnumTypes().get(0);
		}

		public static MessageType valueOf(EnumValueDescriptor desc) {
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
			}
			return VALUES[desc.getIndex()];
		}

		private MessageType(int index, int value) {
			this.index = index;
			this.value = value;
		}
	}

	public enum ActionType implements ProtocolMessageEnum {
		NONE(0, 0),
		HTTP_BROWSER(1, 1),
		APP_INSIDE_PAGE(2, 2);

		private static Internal.EnumLiteMap<ActionType> internalValueMap = new Internal.EnumLiteMap<ActionType>() {

			@Override
			public ActionType findValueByNumber(int number) {
				return ActionType.valueOf(number);
			}
		};
		private static final ActionType[] VALUES = {
				NONE,
				HTTP_BROWSER,
				APP_INSIDE_PAGE
		};

		private final int index;
		private final int value;

		public final int getNumber() {
			return value;
		}

		public static ActionType valueOf(int value) {
			switch (value) {
				case 0:
					return NONE;
				case 1:
					return HTTP_BROWSER;
				case 2:
					return APP_INSIDE_PAGE;
				default:
					return null;
			}
		}

		public static Internal.EnumLiteMap<ActionType> internalGetValueMap() {
			return internalValueMap;
		}

		public final EnumValueDescriptor getValueDescriptor() {
			return getDescriptor().getValues().get(index);
		}

		public final EnumDescriptor getDescriptorForType() {
			return getDescriptor();
		}

		public static final EnumDescriptor getDescriptor() {
			return MeilaPushMsg.getDescriptor().getEnumTypes().get(1);
		}

		public static ActionType valueOf(EnumValueDescriptor desc) {
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
			}
			return VALUES[desc.getIndex()];
		}

		private ActionType(int index, int value) {
			this.index = index;
			this.value = value;
		}
	}

	public interface MessageActionOrBuilder extends MessageOrBuilder {
		boolean hasType();

		ActionType getType();

		boolean hasActionData();

		String getActionData();

		boolean hasTriggerType();

		String getTriggerType();
	}

	public static final class MessageAction extends GeneratedMessage implements MessageActionOrBuilder {

		private MessageAction(Builder builder) {
			super(builder);
		}

		private MessageAction(boolean noInit) {
		}

		private static final MessageAction defaultInstance;

		public static MessageAction getDefaultInstance() {
			return defaultInstance;
		}

		public MessageAction getDefaultInstanceForType() {
			return defaultInstance;
		}

		public static final Descriptor getDescriptor() {
			return MeilaPushMsg.messageActionDescriptor;
		}

		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return MeilaPushMsg.messageActionFieldAccessorTable;
		}

		private int bitField0;
		// required .ActionType type = 1;
		private ActionType type_;

		public boolean hasType() {
			return ((bitField0 & 0x00000001) == 0x00000001);
		}

		public ActionType getType() {
			return type_;
		}

		// optional string action_data = 2;
		private Object actionData_;

		public boolean hasActionData() {
			return ((bitField0 & 0x00000002) == 0x00000002);
		}

		public String getActionData() {
			Object ref = actionData_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (Internal.isValidUtf8(bs)) {
					actionData_ = s;
				}
				return s;
			}
		}

		private ByteString getActionDataBytes() {
			Object ref = actionData_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				actionData_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// optional string trigger_type = 3;
		private Object triggerType_;

		public boolean hasTriggerType() {
			return ((bitField0 & 0x00000004) == 0x00000004);
		}

		public String getTriggerType() {
			Object ref = triggerType_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (Internal.isValidUtf8(bs)) {
					triggerType_ = s;
				}
				return s;
			}
		}

		private ByteString getTriggerTypeBytes() {
			Object ref = triggerType_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				triggerType_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private void initFields() {
			type_ = ActionType.NONE;
			actionData_ = "";
			triggerType_ = "";
		}

		private byte memoizedIsInitialized = -1;

		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) return isInitialized == 1;
			if (!hasType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				output.writeEnum(1, type_.getNumber());
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				output.writeBytes(2, getActionDataBytes());
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				output.writeBytes(3, getTriggerTypeBytes());
			}
			getUnknownFields().writeTo(output);
		}

		private int memoizedSerializedSize = -1;

		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeEnumSize(1, type_.getNumber());
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeBytesSize(2, getActionDataBytes());
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeBytesSize(3, getTriggerTypeBytes());
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		protected Object writeReplace() throws java.io.ObjectStreamException {
			return super.writeReplace();
		}

		public static MessageAction parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
		}

		public static MessageAction parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return ((Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
		}

		public static MessageAction parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
		}

		public static MessageAction parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return ((Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
		}

		public static MessageAction parseFrom(InputStream input) throws IOException {
			return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
		}

		public static MessageAction parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return ((Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
		}

		public static MessageAction parseDelimitedFrom(InputStream input) throws IOException {
			Builder builder = newBuilder();
			if (builder.mergeDelimitedFrom(input)) {
				return builder.buildParsed();
			} else {
				return null;
			}
		}

		public static MessageAction parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			Builder builder = newBuilder();
			if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
				return builder.buildParsed();
			} else {
				return null;
			}
		}

		public static MessageAction parseFrom(CodedInputStream input) throws IOException {
			return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
		}

		public static MessageAction parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(MessageAction prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected Builder newBuilderForType(BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		public static final class Builder extends GeneratedMessage.Builder<Builder> implements MessageActionOrBuilder {

			public static final Descriptor getDescriptor() {
				return MeilaPushMsg.messageActionDescriptor;
			}

			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return MeilaPushMsg.messageActionFieldAccessorTable;
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
				}
			}

			private static Builder create() {
				return new Builder();
			}

			public Builder clear() {
				super.clear();
				type_ = ActionType.NONE;
				bitField0 = (bitField0 & ~0x00000001);
				actionData_ = "";
				bitField0 = (bitField0 & ~0x00000002);
				triggerType_ = "";
				bitField0 = (bitField0 & ~0x00000004);
				return this;
			}

			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public Descriptor getDescriptorForType() {
				return MessageAction.getDescriptor();
			}

			public MessageAction getDefaultInstanceForType() {
				return MessageAction.getDefaultInstance();
			}

			public MessageAction build() {
				MessageAction result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			private MessageAction buildParsed() throws InvalidProtocolBufferException {
				MessageAction result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
				}
				return result;
			}

			public MessageAction buildPartial() {
				MessageAction result = new MessageAction(this);
				int from_bitField0 = bitField0;
				int to_bitField0 = 0;
				if (((from_bitField0 & 0x00000001) == 0x00000001)) {
					to_bitField0 |= 0x00000001;
				}
				result.type_ = type_;
				if (((from_bitField0 & 0x00000002) == 0x00000002)) {
					to_bitField0 |= 0x00000002;
				}
				result.actionData_ = actionData_;
				if (((from_bitField0 & 0x00000004) == 0x00000004)) {
					to_bitField0 |= 0x00000004;
				}
				result.triggerType_ = triggerType_;
				result.bitField0 = to_bitField0;
				onBuilt();
				return result;
			}

			public Builder mergeFrom(Message other) {
				if (other instanceof MessageAction) {
					return mergeFrom((MessageAction) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(MessageAction other) {
				if (other == MessageAction.getDefaultInstance()) return this;
				if (other.hasType()) {
					setType(other.getType());
				}
				if (other.hasActionData()) {
					setActionData(other.getActionData());
				}
				if (other.hasTriggerType()) {
					setTriggerType(other.getTriggerType());
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public final boolean isInitialized() {
				if (!hasType()) {
					return false;
				}
				return true;
			}

			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							this.setUnknownFields(unknownFields.build());
							onChanged();
							return this;
						default: {
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								this.setUnknownFields(unknownFields.build());
								onChanged();
								return this;
							}
							break;
						}
						case 8: {
							int rawValue = input.readEnum();
							ActionType value = ActionType.valueOf(rawValue);
							if (value == null) {
								unknownFields.mergeVarintField(1, rawValue);
							} else {
								bitField0 |= 0x00000001;
								type_ = value;
							}
							break;
						}
						case 18: {
							bitField0 |= 0x00000002;
							actionData_ = input.readBytes();
							break;
						}
						case 26: {
							bitField0 |= 0x00000004;
							triggerType_ = input.readBytes();
							break;
						}
					}
				}
			}

			private int bitField0;

			// required .ActionType type = 1;
			private ActionType type_ = ActionType.NONE;

			public boolean hasType() {
				return ((bitField0 & 0x00000001) == 0x00000001);
			}

			public ActionType getType() {
				return type_;
			}

			public Builder setType(ActionType value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0 |= 0x00000001;
				type_ = value;
				onChanged();
				return this;
			}

			public Builder clearType() {
				bitField0 = (bitField0 & ~0x00000001);
				type_ = ActionType.NONE;
				onChanged();
				return this;
			}

			// optional string action_data = 2;
			private Object actionData_ = "";

			public boolean hasActionData() {
				return ((bitField0 & 0x00000002) == 0x00000002);
			}

			public String getActionData() {
				Object ref = actionData_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					actionData_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public Builder setActionData(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0 |= 0x00000002;
				actionData_ = value;
				onChanged();
				return this;
			}

			public Builder clearActionData() {
				bitField0 = (bitField0 & ~0x00000002);
				actionData_ = getDefaultInstance().getActionData();
				onChanged();
				return this;
			}

			// optional string trigger_type = 3;
			private Object triggerType_ = "";

			public boolean hasTriggerType() {
				return ((bitField0 & 0x00000004) == 0x00000004);
			}

			public String getTriggerType() {
				Object ref = triggerType_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					triggerType_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public Builder setTriggerType(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0 |= 0x00000004;
				triggerType_ = value;
				onChanged();
				return this;
			}

			public Builder clearTriggerType() {
				bitField0 = (bitField0 & ~0x00000004);
				triggerType_ = getDefaultInstance().getTriggerType();
				onChanged();
				return this;
			}

		}

		static {
			defaultInstance = new MessageAction(true);
			defaultInstance.initFields();
		}
	}

	public interface MessageBodyOrBuilder extends MessageOrBuilder {
		boolean hasType();

		MessageType getType();

		boolean hasCreateTime();

		int getCreateTime();

		boolean hasUserReceiverSlug();

		String getUserReceiverSlug();

		boolean hasUserTriggerSlug();

		String getUserTriggerSlug();

		boolean hasUserTriggerNickname();

		String getUserTriggerNickname();

		boolean hasTriggerObjectId();

		int getTriggerObjectId();

		boolean hasSummary();

		String getSummary();

		boolean hasAction();

		MessageAction getAction();

		MessageActionOrBuilder getActionOrBuilder();

		boolean hasIsPop();

		boolean getIsPop();

		boolean hasNewMsgCount();

		int getNewMsgCount();

		boolean hasMsgId();

		String getMsgId();
	}

	public static final class MessageBody extends GeneratedMessage implements MessageBodyOrBuilder {

		private MessageBody(Builder builder) {
			super(builder);
		}

		private MessageBody(boolean noInit) {
		}

		private static final MessageBody defaultInstance;

		public static MessageBody getDefaultInstance() {
			return defaultInstance;
		}

		public MessageBody getDefaultInstanceForType() {
			return defaultInstance;
		}

		public static final Descriptor getDescriptor() {
			return MeilaPushMsg.messageBodyDescriptor;
		}

		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return MeilaPushMsg.messageBodyFieldAccessorTable;
		}

		private int bitField0;
		// required .MessageType type = 1;
		private MessageType type_;

		public boolean hasType() {
			return ((bitField0 & 0x00000001) == 0x00000001);
		}

		public MessageType getType() {
			return type_;
		}

		// required int32 create_time = 2;
		private int createTime_;

		public boolean hasCreateTime() {
			return ((bitField0 & 0x00000002) == 0x00000002);
		}

		public int getCreateTime() {
			return createTime_;
		}

		// optional string user_receiver_slug = 3;
		private Object userReceiverSlug_;

		public boolean hasUserReceiverSlug() {
			return ((bitField0 & 0x00000004) == 0x00000004);
		}

		public String getUserReceiverSlug() {
			Object ref = userReceiverSlug_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (Internal.isValidUtf8(bs)) {
					userReceiverSlug_ = s;
				}
				return s;
			}
		}

		private ByteString getUserReceiverSlugBytes() {
			Object ref = userReceiverSlug_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				userReceiverSlug_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// optional string user_trigger_slug = 4;
		private Object userTriggerSlug_;

		public boolean hasUserTriggerSlug() {
			return ((bitField0 & 0x00000008) == 0x00000008);
		}

		public String getUserTriggerSlug() {
			Object ref = userTriggerSlug_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (Internal.isValidUtf8(bs)) {
					userTriggerSlug_ = s;
				}
				return s;
			}
		}

		private ByteString getUserTriggerSlugBytes() {
			Object ref = userTriggerSlug_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				userTriggerSlug_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// optional string user_trigger_nickname = 5;
		private Object userTriggerNickname_;

		public boolean hasUserTriggerNickname() {
			return ((bitField0 & 0x00000010) == 0x00000010);
		}

		public String getUserTriggerNickname() {
			Object ref = userTriggerNickname_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (Internal.isValidUtf8(bs)) {
					userTriggerNickname_ = s;
				}
				return s;
			}
		}

		private ByteString getUserTriggerNicknameBytes() {
			Object ref = userTriggerNickname_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				userTriggerNickname_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// optional int32 trigger_object_id = 6;
		private int triggerObjectId_;

		public boolean hasTriggerObjectId() {
			return ((bitField0 & 0x00000020) == 0x00000020);
		}

		public int getTriggerObjectId() {
			return triggerObjectId_;
		}

		// optional string summary = 7;
		private Object summary_;

		public boolean hasSummary() {
			return ((bitField0 & 0x00000040) == 0x00000040);
		}

		public String getSummary() {
			Object ref = summary_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (Internal.isValidUtf8(bs)) {
					summary_ = s;
				}
				return s;
			}
		}

		private ByteString getSummaryBytes() {
			Object ref = summary_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				summary_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// optional .MessageAction action = 8;
		private MessageAction action_;

		public boolean hasAction() {
			return ((bitField0 & 0x00000080) == 0x00000080);
		}

		public MessageAction getAction() {
			return action_;
		}

		public MessageActionOrBuilder getActionOrBuilder() {
			return action_;
		}

		// optional bool is_pop = 9;
		private boolean isPop_;

		public boolean hasIsPop() {
			return ((bitField0 & 0x00000100) == 0x00000100);
		}

		public boolean getIsPop() {
			return isPop_;
		}

		// optional int32 new_msg_count = 10;
		private int newMsgCount_;

		public boolean hasNewMsgCount() {
			return ((bitField0 & 0x00000200) == 0x00000200);
		}

		public int getNewMsgCount() {
			return newMsgCount_;
		}

		// optional string msg_id = 11;
		private Object msgId_;

		public boolean hasMsgId() {
			return ((bitField0 & 0x00000400) == 0x00000400);
		}

		public String getMsgId() {
			Object ref = msgId_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (Internal.isValidUtf8(bs)) {
					msgId_ = s;
				}
				return s;
			}
		}

		private ByteString getMsgIdBytes() {
			Object ref = msgId_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				msgId_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private void initFields() {
			type_ = MessageType.NEW_APP_VERISON;
			createTime_ = 0;
			userReceiverSlug_ = "";
			userTriggerSlug_ = "";
			userTriggerNickname_ = "";
			triggerObjectId_ = 0;
			summary_ = "";
			action_ = MessageAction.getDefaultInstance();
			isPop_ = false;
			newMsgCount_ = 0;
			msgId_ = "";
		}

		private byte memoizedIsInitialized = -1;

		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) return isInitialized == 1;
			if (!hasType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasCreateTime()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (hasAction()) {
				if (!getAction().isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				output.writeEnum(1, type_.getNumber());
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				output.writeInt32(2, createTime_);
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				output.writeBytes(3, getUserReceiverSlugBytes());
			}
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				output.writeBytes(4, getUserTriggerSlugBytes());
			}
			if (((bitField0 & 0x00000010) == 0x00000010)) {
				output.writeBytes(5, getUserTriggerNicknameBytes());
			}
			if (((bitField0 & 0x00000020) == 0x00000020)) {
				output.writeInt32(6, triggerObjectId_);
			}
			if (((bitField0 & 0x00000040) == 0x00000040)) {
				output.writeBytes(7, getSummaryBytes());
			}
			if (((bitField0 & 0x00000080) == 0x00000080)) {
				output.writeMessage(8, action_);
			}
			if (((bitField0 & 0x00000100) == 0x00000100)) {
				output.writeBool(9, isPop_);
			}
			if (((bitField0 & 0x00000200) == 0x00000200)) {
				output.writeInt32(10, newMsgCount_);
			}
			if (((bitField0 & 0x00000400) == 0x00000400)) {
				output.writeBytes(11, getMsgIdBytes());
			}
			getUnknownFields().writeTo(output);
		}

		private int memoizedSerializedSize = -1;

		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeEnumSize(1, type_.getNumber());
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeInt32Size(2, createTime_);
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeBytesSize(3, getUserReceiverSlugBytes());
			}
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream.computeBytesSize(4, getUserTriggerSlugBytes());
			}
			if (((bitField0 & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream.computeBytesSize(5, getUserTriggerNicknameBytes());
			}
			if (((bitField0 & 0x00000020) == 0x00000020)) {
				size += CodedOutputStream.computeInt32Size(6, triggerObjectId_);
			}
			if (((bitField0 & 0x00000040) == 0x00000040)) {
				size += CodedOutputStream.computeBytesSize(7, getSummaryBytes());
			}
			if (((bitField0 & 0x00000080) == 0x00000080)) {
				size += CodedOutputStream.computeMessageSize(8, action_);
			}
			if (((bitField0 & 0x00000100) == 0x00000100)) {
				size += CodedOutputStream.computeBoolSize(9, isPop_);
			}
			if (((bitField0 & 0x00000200) == 0x00000200)) {
				size += CodedOutputStream.computeInt32Size(10, newMsgCount_);
			}
			if (((bitField0 & 0x00000400) == 0x00000400)) {
				size += CodedOutputStream.computeBytesSize(11, getMsgIdBytes());
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		protected Object writeReplace() throws java.io.ObjectStreamException {
			return super.writeReplace();
		}

		public static MessageBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
		}

		public static MessageBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return ((Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
		}

		public static MessageBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
		}

		public static MessageBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return ((Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
		}

		public static MessageBody parseFrom(InputStream input) throws IOException {
			return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
		}

		public static MessageBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return ((Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
		}

		public static MessageBody parseDelimitedFrom(InputStream input) throws IOException {
			Builder builder = newBuilder();
			if (builder.mergeDelimitedFrom(input)) {
				return builder.buildParsed();
			} else {
				return null;
			}
		}

		public static MessageBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			Builder builder = newBuilder();
			if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
				return builder.buildParsed();
			} else {
				return null;
			}
		}

		public static MessageBody parseFrom(CodedInputStream input) throws IOException {
			return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
		}

		public static MessageBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(MessageBody prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected Builder newBuilderForType(BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		public static final class Builder extends GeneratedMessage.Builder<Builder> implements MessageBodyOrBuilder {

			public static final Descriptor getDescriptor() {
				return MeilaPushMsg.messageBodyDescriptor;
			}

			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return MeilaPushMsg.messageBodyFieldAccessorTable;
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
					getActionFieldBuilder();
				}
			}

			private static Builder create() {
				return new Builder();
			}

			public Builder clear() {
				super.clear();
				type_ = MessageType.NEW_APP_VERISON;
				bitField0 = (bitField0 & ~0x00000001);
				createTime_ = 0;
				bitField0 = (bitField0 & ~0x00000002);
				userReceiverSlug_ = "";
				bitField0 = (bitField0 & ~0x00000004);
				userTriggerSlug_ = "";
				bitField0 = (bitField0 & ~0x00000008);
				userTriggerNickname_ = "";
				bitField0 = (bitField0 & ~0x00000010);
				triggerObjectId_ = 0;
				bitField0 = (bitField0 & ~0x00000020);
				summary_ = "";
				bitField0 = (bitField0 & ~0x00000040);
				if (actionBuilder_ == null) {
					action_ = MessageAction.getDefaultInstance();
				} else {
					actionBuilder_.clear();
				}
				bitField0 = (bitField0 & ~0x00000080);
				isPop_ = false;
				bitField0 = (bitField0 & ~0x00000100);
				newMsgCount_ = 0;
				bitField0 = (bitField0 & ~0x00000200);
				msgId_ = "";
				bitField0 = (bitField0 & ~0x00000400);
				return this;
			}

			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public Descriptor getDescriptorForType() {
				return MessageBody.getDescriptor();
			}

			public MessageBody getDefaultInstanceForType() {
				return MessageBody.getDefaultInstance();
			}

			public MessageBody build() {
				MessageBody result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			private MessageBody buildParsed() throws InvalidProtocolBufferException {
				MessageBody result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
				}
				return result;
			}

			public MessageBody buildPartial() {
				MessageBody result = new MessageBody(this);
				int from_bitField0 = bitField0;
				int to_bitField0 = 0;
				if (((from_bitField0 & 0x00000001) == 0x00000001)) {
					to_bitField0 |= 0x00000001;
				}
				result.type_ = type_;
				if (((from_bitField0 & 0x00000002) == 0x00000002)) {
					to_bitField0 |= 0x00000002;
				}
				result.createTime_ = createTime_;
				if (((from_bitField0 & 0x00000004) == 0x00000004)) {
					to_bitField0 |= 0x00000004;
				}
				result.userReceiverSlug_ = userReceiverSlug_;
				if (((from_bitField0 & 0x00000008) == 0x00000008)) {
					to_bitField0 |= 0x00000008;
				}
				result.userTriggerSlug_ = userTriggerSlug_;
				if (((from_bitField0 & 0x00000010) == 0x00000010)) {
					to_bitField0 |= 0x00000010;
				}
				result.userTriggerNickname_ = userTriggerNickname_;
				if (((from_bitField0 & 0x00000020) == 0x00000020)) {
					to_bitField0 |= 0x00000020;
				}
				result.triggerObjectId_ = triggerObjectId_;
				if (((from_bitField0 & 0x00000040) == 0x00000040)) {
					to_bitField0 |= 0x00000040;
				}
				result.summary_ = summary_;
				if (((from_bitField0 & 0x00000080) == 0x00000080)) {
					to_bitField0 |= 0x00000080;
				}
				if (actionBuilder_ == null) {
					result.action_ = action_;
				} else {
					result.action_ = actionBuilder_.build();
				}
				if (((from_bitField0 & 0x00000100) == 0x00000100)) {
					to_bitField0 |= 0x00000100;
				}
				result.isPop_ = isPop_;
				if (((from_bitField0 & 0x00000200) == 0x00000200)) {
					to_bitField0 |= 0x00000200;
				}
				result.newMsgCount_ = newMsgCount_;
				if (((from_bitField0 & 0x00000400) == 0x00000400)) {
					to_bitField0 |= 0x00000400;
				}
				result.msgId_ = msgId_;
				result.bitField0 = to_bitField0;
				onBuilt();
				return result;
			}

			public Builder mergeFrom(Message other) {
				if (other instanceof MessageBody) {
					return mergeFrom((MessageBody) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(MessageBody other) {
				if (other == MessageBody.getDefaultInstance()) return this;
				if (other.hasType()) {
					setType(other.getType());
				}
				if (other.hasCreateTime()) {
					setCreateTime(other.getCreateTime());
				}
				if (other.hasUserReceiverSlug()) {
					setUserReceiverSlug(other.getUserReceiverSlug());
				}
				if (other.hasUserTriggerSlug()) {
					setUserTriggerSlug(other.getUserTriggerSlug());
				}
				if (other.hasUserTriggerNickname()) {
					setUserTriggerNickname(other.getUserTriggerNickname());
				}
				if (other.hasTriggerObjectId()) {
					setTriggerObjectId(other.getTriggerObjectId());
				}
				if (other.hasSummary()) {
					setSummary(other.getSummary());
				}
				if (other.hasAction()) {
					mergeAction(other.getAction());
				}
				if (other.hasIsPop()) {
					setIsPop(other.getIsPop());
				}
				if (other.hasNewMsgCount()) {
					setNewMsgCount(other.getNewMsgCount());
				}
				if (other.hasMsgId()) {
					setMsgId(other.getMsgId());
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public final boolean isInitialized() {
				if (!hasType()) {
					return false;
				}
				if (!hasCreateTime()) {
					return false;
				}
				if (hasAction()) {
					if (!getAction().isInitialized()) {
						return false;
					}
				}
				return true;
			}

			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							this.setUnknownFields(unknownFields.build());
							onChanged();
							return this;
						default: {
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								this.setUnknownFields(unknownFields.build());
								onChanged();
								return this;
							}
							break;
						}
						case 8: {
							int rawValue = input.readEnum();
							MessageType value = MessageType.valueOf(rawValue);
							if (value == null) {
								unknownFields.mergeVarintField(1, rawValue);
							} else {
								bitField0 |= 0x00000001;
								type_ = value;
							}
							break;
						}
						case 16: {
							bitField0 |= 0x00000002;
							createTime_ = input.readInt32();
							break;
						}
						case 26: {
							bitField0 |= 0x00000004;
							userReceiverSlug_ = input.readBytes();
							break;
						}
						case 34: {
							bitField0 |= 0x00000008;
							userTriggerSlug_ = input.readBytes();
							break;
						}
						case 42: {
							bitField0 |= 0x00000010;
							userTriggerNickname_ = input.readBytes();
							break;
						}
						case 48: {
							bitField0 |= 0x00000020;
							triggerObjectId_ = input.readInt32();
							break;
						}
						case 58: {
							bitField0 |= 0x00000040;
							summary_ = input.readBytes();
							break;
						}
						case 66: {
							MessageAction.Builder subBuilder = MessageAction.newBuilder();
							if (hasAction()) {
								subBuilder.mergeFrom(getAction());
							}
							input.readMessage(subBuilder, extensionRegistry);
							setAction(subBuilder.buildPartial());
							break;
						}
						case 72: {
							bitField0 |= 0x00000100;
							isPop_ = input.readBool();
							break;
						}
						case 80: {
							bitField0 |= 0x00000200;
							newMsgCount_ = input.readInt32();
							break;
						}
						case 90: {
							bitField0 |= 0x00000400;
							msgId_ = input.readBytes();
							break;
						}
					}
				}
			}

			private int bitField0;

			// required .MessageType type = 1;
			private MessageType type_ = MessageType.NEW_APP_VERISON;

			public boolean hasType() {
				return ((bitField0 & 0x00000001) == 0x00000001);
			}

			public MessageType getType() {
				return type_;
			}

			public Builder setType(MessageType value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0 |= 0x00000001;
				type_ = value;
				onChanged();
				return this;
			}

			public Builder clearType() {
				bitField0 = (bitField0 & ~0x00000001);
				type_ = MessageType.NEW_APP_VERISON;
				onChanged();
				return this;
			}

			// required int32 create_time = 2;
			private int createTime_;

			public boolean hasCreateTime() {
				return ((bitField0 & 0x00000002) == 0x00000002);
			}

			public int getCreateTime() {
				return createTime_;
			}

			public Builder setCreateTime(int value) {
				bitField0 |= 0x00000002;
				createTime_ = value;
				onChanged();
				return this;
			}

			public Builder clearCreateTime() {
				bitField0 = (bitField0 & ~0x00000002);
				createTime_ = 0;
				onChanged();
				return this;
			}

			// optional string user_receiver_slug = 3;
			private Object userReceiverSlug_ = "";

			public boolean hasUserReceiverSlug() {
				return ((bitField0 & 0x00000004) == 0x00000004);
			}

			public String getUserReceiverSlug() {
				Object ref = userReceiverSlug_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					userReceiverSlug_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public Builder setUserReceiverSlug(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0 |= 0x00000004;
				userReceiverSlug_ = value;
				onChanged();
				return this;
			}

			public Builder clearUserReceiverSlug() {
				bitField0 = (bitField0 & ~0x00000004);
				userReceiverSlug_ = getDefaultInstance().getUserReceiverSlug();
				onChanged();
				return this;
			}

			// optional string user_trigger_slug = 4;
			private Object userTriggerSlug_ = "";

			public boolean hasUserTriggerSlug() {
				return ((bitField0 & 0x00000008) == 0x00000008);
			}

			public String getUserTriggerSlug() {
				Object ref = userTriggerSlug_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					userTriggerSlug_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public Builder setUserTriggerSlug(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0 |= 0x00000008;
				userTriggerSlug_ = value;
				onChanged();
				return this;
			}

			public Builder clearUserTriggerSlug() {
				bitField0 = (bitField0 & ~0x00000008);
				userTriggerSlug_ = getDefaultInstance().getUserTriggerSlug();
				onChanged();
				return this;
			}

			// optional string user_trigger_nickname = 5;
			private Object userTriggerNickname_ = "";

			public boolean hasUserTriggerNickname() {
				return ((bitField0 & 0x00000010) == 0x00000010);
			}

			public String getUserTriggerNickname() {
				Object ref = userTriggerNickname_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					userTriggerNickname_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public Builder setUserTriggerNickname(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0 |= 0x00000010;
				userTriggerNickname_ = value;
				onChanged();
				return this;
			}

			public Builder clearUserTriggerNickname() {
				bitField0 = (bitField0 & ~0x00000010);
				userTriggerNickname_ = getDefaultInstance().getUserTriggerNickname();
				onChanged();
				return this;
			}

			// optional int32 trigger_object_id = 6;
			private int triggerObjectId_;

			public boolean hasTriggerObjectId() {
				return ((bitField0 & 0x00000020) == 0x00000020);
			}

			public int getTriggerObjectId() {
				return triggerObjectId_;
			}

			public Builder setTriggerObjectId(int value) {
				bitField0 |= 0x00000020;
				triggerObjectId_ = value;
				onChanged();
				return this;
			}

			public Builder clearTriggerObjectId() {
				bitField0 = (bitField0 & ~0x00000020);
				triggerObjectId_ = 0;
				onChanged();
				return this;
			}

			// optional string summary = 7;
			private Object summary_ = "";

			public boolean hasSummary() {
				return ((bitField0 & 0x00000040) == 0x00000040);
			}

			public String getSummary() {
				Object ref = summary_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					summary_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public Builder setSummary(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0 |= 0x00000040;
				summary_ = value;
				onChanged();
				return this;
			}

			public Builder clearSummary() {
				bitField0 = (bitField0 & ~0x00000040);
				summary_ = getDefaultInstance().getSummary();
				onChanged();
				return this;
			}

			// optional .MessageAction action = 8;
			private MessageAction action_ = MessageAction.getDefaultInstance();
			private SingleFieldBuilder<MessageAction, MessageAction.Builder, MessageActionOrBuilder> actionBuilder_;

			public boolean hasAction() {
				return ((bitField0 & 0x00000080) == 0x00000080);
			}

			public MessageAction getAction() {
				if (actionBuilder_ == null) {
					return action_;
				} else {
					return actionBuilder_.getMessage();
				}
			}

			public Builder setAction(MessageAction value) {
				if (actionBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					action_ = value;
					onChanged();
				} else {
					actionBuilder_.setMessage(value);
				}
				bitField0 |= 0x00000080;
				return this;
			}

			public Builder setAction(MessageAction.Builder builderForValue) {
				if (actionBuilder_ == null) {
					action_ = builderForValue.build();
					onChanged();
				} else {
					actionBuilder_.setMessage(builderForValue.build());
				}
				bitField0 |= 0x00000080;
				return this;
			}

			public Builder mergeAction(MessageAction value) {
				if (actionBuilder_ == null) {
					if (((bitField0 & 0x00000080) == 0x00000080) && action_ != MessageAction.getDefaultInstance()) {
						action_ = MessageAction.newBuilder(action_).mergeFrom(value).buildPartial();
					} else {
						action_ = value;
					}
					onChanged();
				} else {
					actionBuilder_.mergeFrom(value);
				}
				bitField0 |= 0x00000080;
				return this;
			}

			public Builder clearAction() {
				if (actionBuilder_ == null) {
					action_ = MessageAction.getDefaultInstance();
					onChanged();
				} else {
					actionBuilder_.clear();
				}
				bitField0 = (bitField0 & ~0x00000080);
				return this;
			}

			public MessageAction.Builder getActionBuilder() {
				bitField0 |= 0x00000080;
				onChanged();
				return getActionFieldBuilder().getBuilder();
			}

			public MessageActionOrBuilder getActionOrBuilder() {
				if (actionBuilder_ != null) {
					return actionBuilder_.getMessageOrBuilder();
				} else {
					return action_;
				}
			}

			private SingleFieldBuilder<MessageAction, MessageAction.Builder, MessageActionOrBuilder> getActionFieldBuilder() {
				if (actionBuilder_ == null) {
					actionBuilder_ = new SingleFieldBuilder<MessageAction, MessageAction.Builder, MessageActionOrBuilder>(action_, getParentForChildren(), isClean());
					action_ = null;
				}
				return actionBuilder_;
			}

			// optional bool is_pop = 9;
			private boolean isPop_;

			public boolean hasIsPop() {
				return ((bitField0 & 0x00000100) == 0x00000100);
			}

			public boolean getIsPop() {
				return isPop_;
			}

			public Builder setIsPop(boolean value) {
				bitField0 |= 0x00000100;
				isPop_ = value;
				onChanged();
				return this;
			}

			public Builder clearIsPop() {
				bitField0 = (bitField0 & ~0x00000100);
				isPop_ = false;
				onChanged();
				return this;
			}

			// optional int32 new_msg_count = 10;
			private int newMsgCount_;

			public boolean hasNewMsgCount() {
				return ((bitField0 & 0x00000200) == 0x00000200);
			}

			public int getNewMsgCount() {
				return newMsgCount_;
			}

			public Builder setNewMsgCount(int value) {
				bitField0 |= 0x00000200;
				newMsgCount_ = value;
				onChanged();
				return this;
			}

			public Builder clearNewMsgCount() {
				bitField0 = (bitField0 & ~0x00000200);
				newMsgCount_ = 0;
				onChanged();
				return this;
			}

			// optional string msg_id = 11;
			private Object msgId_ = "";

			public boolean hasMsgId() {
				return ((bitField0 & 0x00000400) == 0x00000400);
			}

			public String getMsgId() {
				Object ref = msgId_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					msgId_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public Builder setMsgId(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0 |= 0x00000400;
				msgId_ = value;
				onChanged();
				return this;
			}

			public Builder clearMsgId() {
				bitField0 = (bitField0 & ~0x00000400);
				msgId_ = getDefaultInstance().getMsgId();
				onChanged();
				return this;
			}

		}

		static {
			defaultInstance = new MessageBody(true);
			defaultInstance.initFields();
		}
	}

	public interface CommonMessageBodyOrBuilder extends MessageOrBuilder {
	}

	public static final class CommonMessageBody extends GeneratedMessage implements CommonMessageBodyOrBuilder {
		@Override
		protected Builder newBuilderForType(BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		// Use CommonMessageBody.newBuilder() to construct.
		private CommonMessageBody(Builder builder) {
			super(builder);
		}

		private CommonMessageBody(boolean noInit) {
		}

		private static final CommonMessageBody defaultInstance;

		public static CommonMessageBody getDefaultInstance() {
			return defaultInstance;
		}

		public CommonMessageBody getDefaultInstanceForType() {
			return defaultInstance;
		}

		public static final Descriptor getDescriptor() {
			return MeilaPushMsg.commonMessageBodyDescriptor;
		}

		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return MeilaPushMsg.commonMessageBodyFieldAccessorTable;
		}

		private int bitField0;
		// required .MessageBody msg = 1;
		private MessageBody msg_;

		public boolean hasMsg() {
			return ((bitField0 & 0x00000001) == 0x00000001);
		}

		public MessageBody getMsg() {
			return msg_;
		}

		public MessageBodyOrBuilder getMsgOrBuilder() {
			return msg_;
		}

		// optional string device_token = 2;
		private Object deviceToken_;

		public boolean hasDeviceToken() {
			return ((bitField0 & 0x00000002) == 0x00000002);
		}

		public String getDeviceToken() {
			Object ref = deviceToken_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (Internal.isValidUtf8(bs)) {
					deviceToken_ = s;
				}
				return s;
			}
		}

		private ByteString getDeviceTokenBytes() {
			Object ref = deviceToken_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				deviceToken_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// optional int32 device_type = 3;
		private int deviceType_;

		public boolean hasDeviceType() {
			return ((bitField0 & 0x00000004) == 0x00000004);
		}

		public int getDeviceType() {
			return deviceType_;
		}

		private void initFields() {
			msg_ = MessageBody.getDefaultInstance();
			deviceToken_ = "";
			deviceType_ = 0;
		}

		private byte memoizedIsInitialized = -1;

		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) return isInitialized == 1;
			if (!hasMsg()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!getMsg().isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				output.writeMessage(1, msg_);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				output.writeBytes(2, getDeviceTokenBytes());
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				output.writeInt32(3, deviceType_);
			}
			getUnknownFields().writeTo(output);
		}

		private int memoizedSerializedSize = -1;

		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeMessageSize(1, msg_);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeBytesSize(2, getDeviceTokenBytes());
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeInt32Size(3, deviceType_);
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		protected Object writeReplace() throws java.io.ObjectStreamException {
			return super.writeReplace();
		}

		public static CommonMessageBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
		}

		public static CommonMessageBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return ((Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
		}

		public static CommonMessageBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
		}

		public static CommonMessageBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return ((Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
		}

		public static CommonMessageBody parseFrom(InputStream input) throws IOException {
			return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
		}

		public static CommonMessageBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return ((Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
		}

		public static CommonMessageBody parseDelimitedFrom(InputStream input) throws IOException {
			Builder builder = newBuilder();
			if (builder.mergeDelimitedFrom(input)) {
				return builder.buildParsed();
			} else {
				return null;
			}
		}

		public static CommonMessageBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			Builder builder = newBuilder();
			if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
				return builder.buildParsed();
			} else {
				return null;
			}
		}

		public static CommonMessageBody parseFrom(CodedInputStream input) throws IOException {
			return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
		}

		public static CommonMessageBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(CommonMessageBody prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		public static final class Builder extends GeneratedMessage.Builder<Builder> implements CommonMessageBodyOrBuilder {

			public static final Descriptor getDescriptor() {
				return MeilaPushMsg.commonMessageBodyDescriptor;
			}

			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return MeilaPushMsg.commonMessageBodyFieldAccessorTable;
			}

			// Construct using com.midenix.meila.push.client.MeilaPushMsg.CommonMessageBody.newBuilder()
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
					getMsgFieldBuilder();
				}
			}

			private static Builder create() {
				return new Builder();
			}

			public Builder clear() {
				super.clear();
				if (msgBuilder_ == null) {
					msg_ = MessageBody.getDefaultInstance();
				} else {
					msgBuilder_.clear();
				}
				bitField0 = (bitField0 & ~0x00000001);
				deviceToken_ = "";
				bitField0 = (bitField0 & ~0x00000002);
				deviceType_ = 0;
				bitField0 = (bitField0 & ~0x00000004);
				return this;
			}

			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public Descriptor getDescriptorForType() {
				return CommonMessageBody.getDescriptor();
			}

			public CommonMessageBody getDefaultInstanceForType() {
				return CommonMessageBody.getDefaultInstance();
			}

			public CommonMessageBody build() {
				CommonMessageBody result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			private CommonMessageBody buildParsed() throws InvalidProtocolBufferException {
				CommonMessageBody result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
				}
				return result;
			}

			public CommonMessageBody buildPartial() {
				CommonMessageBody result = new CommonMessageBody(this);
				int from_bitField0 = bitField0;
				int to_bitField0 = 0;
				if (((from_bitField0 & 0x00000001) == 0x00000001)) {
					to_bitField0 |= 0x00000001;
				}
				if (msgBuilder_ == null) {
					result.msg_ = msg_;
				} else {
					result.msg_ = msgBuilder_.build();
				}
				if (((from_bitField0 & 0x00000002) == 0x00000002)) {
					to_bitField0 |= 0x00000002;
				}
				result.deviceToken_ = deviceToken_;
				if (((from_bitField0 & 0x00000004) == 0x00000004)) {
					to_bitField0 |= 0x00000004;
				}
				result.deviceType_ = deviceType_;
				result.bitField0 = to_bitField0;
				onBuilt();
				return result;
			}

			public Builder mergeFrom(Message other) {
				if (other instanceof CommonMessageBody) {
					return mergeFrom((CommonMessageBody) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(CommonMessageBody other) {
				if (other == CommonMessageBody.getDefaultInstance()) return this;
				if (other.hasMsg()) {
					mergeMsg(other.getMsg());
				}
				if (other.hasDeviceToken()) {
					setDeviceToken(other.getDeviceToken());
				}
				if (other.hasDeviceType()) {
					setDeviceType(other.getDeviceType());
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public final boolean isInitialized() {
				if (!hasMsg()) {
					return false;
				}
				if (!getMsg().isInitialized()) {
					return false;
				}
				return true;
			}

			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							this.setUnknownFields(unknownFields.build());
							onChanged();
							return this;
						default: {
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								this.setUnknownFields(unknownFields.build());
								onChanged();
								return this;
							}
							break;
						}
						case 10: {
							MessageBody.Builder subBuilder = MessageBody.newBuilder();
							if (hasMsg()) {
								subBuilder.mergeFrom(getMsg());
							}
							input.readMessage(subBuilder, extensionRegistry);
							setMsg(subBuilder.buildPartial());
							break;
						}
						case 18: {
							bitField0 |= 0x00000002;
							deviceToken_ = input.readBytes();
							break;
						}
						case 24: {
							bitField0 |= 0x00000004;
							deviceType_ = input.readInt32();
							break;
						}
					}
				}
			}

			private int bitField0;

			// required .MessageBody msg = 1;
			private MessageBody msg_ = MessageBody.getDefaultInstance();
			private SingleFieldBuilder<MessageBody, MessageBody.Builder, MessageBodyOrBuilder> msgBuilder_;

			public boolean hasMsg() {
				return ((bitField0 & 0x00000001) == 0x00000001);
			}

			public MessageBody getMsg() {
				if (msgBuilder_ == null) {
					return msg_;
				} else {
					return msgBuilder_.getMessage();
				}
			}

			public Builder setMsg(MessageBody value) {
				if (msgBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					msg_ = value;
					onChanged();
				} else {
					msgBuilder_.setMessage(value);
				}
				bitField0 |= 0x00000001;
				return this;
			}

			public Builder setMsg(MessageBody.Builder builderForValue) {
				if (msgBuilder_ == null) {
					msg_ = builderForValue.build();
					onChanged();
				} else {
					msgBuilder_.setMessage(builderForValue.build());
				}
				bitField0 |= 0x00000001;
				return this;
			}

			public Builder mergeMsg(MessageBody value) {
				if (msgBuilder_ == null) {
					if (((bitField0 & 0x00000001) == 0x00000001) && msg_ != MessageBody.getDefaultInstance()) {
						msg_ = MessageBody.newBuilder(msg_).mergeFrom(value).buildPartial();
					} else {
						msg_ = value;
					}
					onChanged();
				} else {
					msgBuilder_.mergeFrom(value);
				}
				bitField0 |= 0x00000001;
				return this;
			}

			public Builder clearMsg() {
				if (msgBuilder_ == null) {
					msg_ = MessageBody.getDefaultInstance();
					onChanged();
				} else {
					msgBuilder_.clear();
				}
				bitField0 = (bitField0 & ~0x00000001);
				return this;
			}

			public MessageBody.Builder getMsgBuilder() {
				bitField0 |= 0x00000001;
				onChanged();
				return getMsgFieldBuilder().getBuilder();
			}

			public MessageBodyOrBuilder getMsgOrBuilder() {
				if (msgBuilder_ != null) {
					return msgBuilder_.getMessageOrBuilder();
				} else {
					return msg_;
				}
			}

			private SingleFieldBuilder<MessageBody, MessageBody.Builder, MessageBodyOrBuilder> getMsgFieldBuilder() {
				if (msgBuilder_ == null) {
					msgBuilder_ = new SingleFieldBuilder<MessageBody, MessageBody.Builder, MessageBodyOrBuilder>(msg_, getParentForChildren(), isClean());
					msg_ = null;
				}
				return msgBuilder_;
			}

			// optional string device_token = 2;
			private Object deviceToken_ = "";

			public boolean hasDeviceToken() {
				return ((bitField0 & 0x00000002) == 0x00000002);
			}

			public String getDeviceToken() {
				Object ref = deviceToken_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					deviceToken_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public Builder setDeviceToken(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0 |= 0x00000002;
				deviceToken_ = value;
				onChanged();
				return this;
			}

			public Builder clearDeviceToken() {
				bitField0 = (bitField0 & ~0x00000002);
				deviceToken_ = getDefaultInstance().getDeviceToken();
				onChanged();
				return this;
			}

			// optional int32 device_type = 3;
			private int deviceType_;

			public boolean hasDeviceType() {
				return ((bitField0 & 0x00000004) == 0x00000004);
			}

			public int getDeviceType() {
				return deviceType_;
			}

			public Builder setDeviceType(int value) {
				bitField0 |= 0x00000004;
				deviceType_ = value;
				onChanged();
				return this;
			}

			public Builder clearDeviceType() {
				bitField0 = (bitField0 & ~0x00000004);
				deviceType_ = 0;
				onChanged();
				return this;
			}

		}

		static {
			defaultInstance = new CommonMessageBody(true);
			defaultInstance.initFields();
		}
	}

	static Descriptor messageBodyDescriptor;
	static FieldAccessorTable messageBodyFieldAccessorTable;
	static Descriptor messageActionDescriptor;
	static FieldAccessorTable messageActionFieldAccessorTable;
	static Descriptor commonMessageBodyDescriptor;
	static FieldAccessorTable commonMessageBodyFieldAccessorTable;

	public static FileDescriptor getDescriptor() {
		return descriptor;
	}

	static FileDescriptor descriptor;

	static {
		String[] descriptorData = {
				"\n" +
						"\u0012MeilaPushMsg.proto\"U\n\r" +
						"MessageAction\u0012\u0019\n" +
						"\u0004type\u0018\u0001 \u0002(\u000e2\u000b" +
						".ActionType\u0012\u0013\n" +
						"\u000baction_data\u0018\u0002 \u0001(\t\u0012\u0014\n" +
						"\ftrigger_type\u0018\u0003 \u0001(\t\"\u0097\u0002\n\u000b" +
						"MessageBody\u0012\u001a\n" +
						"\u0004type\u0018\u0001 \u0002(\u000e2\f" +
						".MessageType\u0012\u0013\n" +
						"\u000bcreate_time\u0018\u0002 \u0002(\u0005\u0012\u001a\n" +
						"\u0012user_receiver_slug\u0018\u0003 \u0001(\t\u0012\u0019\n" +
						"\u0011user_trigger_slug\u0018\u0004 \u0001(\t\u0012\u001d\n" +
						"\u0015user_trigger_nickname\u0018\u0005 \u0001(\t\u0012\u0019\n" +
						"\u0011trigger_object_id\u0018\u0006 \u0001(\u0005\u0012\u000f\n" +
						"\u0007summary\u0018\u0007 \u0001(\t\u0012\u001e\n" +
						"\u0006action\u0018\b \u0001(\u000b2\u000e.MessageAction\u0012\u000e\n" +
						"\u0006is_pop\u0018\t \u0001(\b\u0012\u0015\n" +
						"\rnew_msg_count\u0018\n" +
						" \u0001(\u0005\u0012\u000e\n" +
						"\u0006msg_id\u0018\u000b" +
						" \u0001(\t\"Y\n" +
						"\u0011CommonMessageBody\u0012\u0019\n" +
						"\u0003msg\u0018\u0001 \u0002(\u000b2\f" +
						".MessageBody\u0012\u0014\n" +
						"\fdevice_token\u0018\u0002 \u0001(\t\u0012\u0013\n" +
						"\u000bdevice_type\u0018\u0003 \u0001(\u0005*\u00a3\u0003\n" +
						"\u000bMessageType\u0012\u0014\n" +
						"\u000fNEW_APP_VERISON\u0010\u00e9\u0007\u0012\u0015\n" +
						"\u0010SYS_ANNOUNCEMENT\u0010\u00ea\u0007\u0012\u001b\n" +
						"\u0016SYS_FOUND_OPEN_FRIENDS\u0010\u00eb\u0007\u0012\u001d\n" +
						"\u0018SYS_ADD_PRODUCT_COMPLETE\u0010\u00ec\u0007\u0012\u0011\n" +
						"\fSNS_FOLLOWED\u0010\u00d1\u000f\u0012\r\n" +
						"\bSNS_CHAT\u0010\u00d2\u000f\u0012\"\n" +
						"\u001dUGC_CHECKFAIL_PRODUCT_COMMENT\u0010\u00b9\u0017\u0012!\n" +
						"\u001cUGC_RANKBEST_PRODUCT_COMMENT\u0010\u00ba\u0017\u0012\u000e\n" +
						"\tNEW_VBOOK\u0010\u00a1\u001f\u0012\u000e\n" +
						"\tNEW_VTALK\u0010\u00a2\u001f\u0012\u0018\n" +
						"\u0013UGC_CHECKFAIL_VTALK\u0010\u0089'\u0012\u0017\n" +
						"\u0012UGC_RANKBEST_VTALK\u0010\u008a'\u0012\u0019\n" +
						"\u0014MY_VTALK_NEW_COMMENT\u0010\u008b'\u0012\u0019\n" +
						"\u0014MY_COMMENT_NEW_REPLY\u0010\u008c'\u0012\u0017\n" +
						"\u0012MY_REPLY_NEW_REPLY\u0010\u008d'\u0012 \n" +
						"\u001bUGC_CHECKFAIL_VTALK_COMMENT\u0010\u008e'*=\n" +
						"\n" +
						"ActionType\u0012\b\n" +
						"\u0004NONE\u0010\u0000\u0012\u0010\n" +
						"\fHTTP_BROWSER\u0010\u0001\u0012\u0013\n" +
						"\u000fAPP_INSIDE_PAGE\u0010\u0002B&\n" +
						"\u0016com.midenix.meila.pushB\fMeilaPushMsg"
		};
		InternalDescriptorAssigner assigner = new InternalDescriptorAssigner() {

			public ExtensionRegistry assignDescriptors(FileDescriptor root) {
				descriptor = root;
				messageActionDescriptor = getDescriptor().getMessageTypes().get(0);
				messageActionFieldAccessorTable = new FieldAccessorTable(
						messageActionDescriptor,
						new String[]{"Type", "ActionData", "TriggerType",},
						MessageAction.class,
						MessageAction.Builder.class
				);
				messageBodyDescriptor = getDescriptor().getMessageTypes().get(1);
				messageBodyFieldAccessorTable = new FieldAccessorTable(
						messageBodyDescriptor,
						new String[]{"Type", "CreateTime", "UserReceiverSlug", "UserTriggerSlug", "UserTriggerNickname", "TriggerObjectId", "Summary", "Action", "IsPop", "NewMsgCount", "MsgId",},
						MessageBody.class,
						MessageBody.Builder.class
				);
				commonMessageBodyDescriptor = getDescriptor().getMessageTypes().get(2);
				commonMessageBodyFieldAccessorTable = new FieldAccessorTable(
						commonMessageBodyDescriptor,
						new String[]{"Msg", "DeviceToken", "DeviceType",},
						CommonMessageBody.class,
						CommonMessageBody.Builder.class
				);
				return null;
			}
		};
		FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new FileDescriptor[]{
				}, assigner);
	}
}
