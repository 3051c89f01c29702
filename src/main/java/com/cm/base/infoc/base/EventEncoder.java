/*
 * Turns event field maps into framed byte packets through a lazily created shared instance.
 * buildEvent writes a two-byte data type followed by a fixed field layout for types 83 to 87.
 * buildRecord looks up a FormatEntry by name in formatTable and lets RecordSerializer write the
 * fields. Both refuse to work until ready is true, and both pass the body to wrapPacket.
 * wrapPacket puts the common fields in front, from the entry chosen by loadCommonFields or the
 * preset fields when there is none, then adds a 13-byte header with a length and a CRC32.
 */
package com.cm.base.infoc.base;

import android.content.ContentValues;

import com.cm.base.infoc.InfocConfig;
import com.cm.base.infoc.model.FormatEntry;
import com.cm.base.infoc.util.ByteCodec;
import com.cm.base.infoc.util.InfocLog;
import com.cm.base.infoc.util.RecordSerializer;
import com.cm.base.infoc.util.StringKeyMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public class EventEncoder {

	/**
	 * Maps a data name to its FormatEntry; when it is null, buildRecord refuses every record.
	 */
	StringKeyMap<String, FormatEntry> formatTable;

	private static EventEncoder instance;

	public boolean ready;

	/**
	 * Set by loadCommonFields; while it is null, wrapPacket falls back to the preset common
	 * fields.
	 */
	private FormatEntry currentEntry;

	public ContentValues commonValues;

	public String publicName;

	public int productId;

	private EventEncoder() {
	}

	public static EventEncoder getInstance() {
		// The instance is created once under the class lock; later calls return it without
		// locking.
		if (instance == null) {
			synchronized (EventEncoder.class) {
				if (null == instance) {
					instance = new EventEncoder();
				}
			}
		}
		return instance;
	}

	/**
	 * 加载公共字段
	 */
	public final void loadCommonFields() {

		// In debug builds a missing init fails loudly; otherwise the call only logs and leaves
		// currentEntry unchanged.
		if (!ready) {
			if (InfocLog.isDebug) {
				throw new RuntimeException("init fail ,please check !");
			}
			InfocLog.logWarn("DataParseHandler ,initJsonData fail");
			return;
		}
		// 加载当前event的公共字段
		if (formatTable != null) {
			this.currentEntry = formatTable.get(publicName);
			if (currentEntry == null) {
				InfocLog.logError("公共字段获取为空，请检查时是否放入.dat文件，或者init时传入的publicName是否正确，如果只使用分析功能，不上报数据，可以忽略该条日志");
			}
			// 更新公共字段
			InfocConfig.getInstance().updateCommonFields();
		}

		if (InfocConfig.isAnalyticsEnabled()) {

			// Merges the configured common values into commonValues, overwriting keys that are
			// already present.
			commonValues.putAll(InfocConfig.getInstance().getCommonValues());
		}
	}

	/**
	 * 构建事件
	 * 
	 * @param dataType
	 *            事件类型，消息编号
	 * @param values
	 *            事件的字段
	 * @return 序列化并封包之后的内容
	 */
	public final byte[] buildEvent(int dataType, ContentValues values) {

		if (!ready) {
			if (InfocLog.isDebug) {
				throw new RuntimeException("init fail ,请确保初始化后调用上报接口 !");
			}
			InfocLog.logWarn("DataParseHandler ,initJsonData fail");
			return null;
		}

		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// The type is cast to short, so only its low 16 bits are written; any type outside 83
			// to 87 produces a body with the type alone.
			byte[] bytes = ByteCodec.shortToBytes(Short.valueOf((short) dataType));
			os.write(bytes);

			switch (dataType) {
			case 83: {

				RecordSerializer.writeString(os, values.getAsString("extra"));
				break;
			}
			case 84: {

				RecordSerializer.writeString(os, values.getAsString("extra"));
				break;
			}
			case 85: {
				// A missing key makes getAsInteger return null, and unboxing it throws; the catch
				// below then turns that into a null result.
				int v = values.getAsInteger("err_code");
				bytes = ByteCodec.intToBytes(v);
				os.write(bytes);
				RecordSerializer.writeString(os, values.getAsString("msg"));
				break;
			}
			case 86: {
				RecordSerializer.writeString(os, values.getAsString("activity_name"));

				long resumeTime = values.getAsLong("resume_time");
				bytes = ByteCodec.longToBytes(resumeTime);
				os.write(bytes);

				long pauseTime = values.getAsLong("pause_time");
				bytes = ByteCodec.longToBytes(pauseTime);
				os.write(bytes);
				break;
			}
			case 87: {
				int dataid = values.getAsInteger("dataid");
				bytes = ByteCodec.intToBytes(dataid);
				os.write(bytes);
				RecordSerializer.writeString(os, values.getAsString("expid"));
				RecordSerializer.writeString(os, values.getAsString("event"));
				RecordSerializer.writeString(os, values.getAsString("msg"));
				break;
			}
			default:
				break;
			}

			// 流操作
			os.flush();
			os.close();
			bytes = os.toByteArray();

			if (bytes == null) {

				InfocLog.logError(dataType + "序列化失败");
				return null;
			}

			bytes = wrapPacket(bytes);

			return bytes;
		} catch (Exception e) {

			InfocLog.logException(e);
		}

		return null;
	}

	/**
	 * 通过数据编号，和所有的字段对，进行基础数据的创建
	 * 
	 * @param dataType
	 *            对应的dat文件里记录的id
	 * @param values
	 *            所有的字段名和字段值
	 * @return 处理后的字节流
	 */
	public final byte[] buildRecord(String dataType, ContentValues values) {

		if (!ready) {
			if (InfocLog.isDebug) {
				throw new RuntimeException("init fail ,请确保初始化后调用上报接口 !");
			}
			InfocLog.logWarn("DataParseHandler ,initJsonData fail");
			return null;
		}

		try {
			// Only IOException is caught here, so runtime exceptions from the lookup or the
			// serializer reach the caller.
			if (formatTable == null) {
				InfocLog.logError("未检查到kfmt.dat文件，不可上报数据，" + dataType);
				return null;
			}

			FormatEntry entry = formatTable.get(dataType);

			if (entry == null) {

				InfocLog.logError("埋点表中未找到" + dataType);
				return null;
			}

			byte[] bytes = RecordSerializer.serialize(entry, values);
			if (bytes == null) {

				InfocLog.logError(entry.id + "序列化失败");
				return null;
			}

			bytes = wrapPacket(bytes);

			return bytes;
		} catch (IOException e) {

			InfocLog.logException(e);
		}

		return null;
	}

	// 重新封包

	private byte[] wrapPacket(byte[] bytes) throws IOException {

		byte[] pbody;

		ByteArrayOutputStream os = new ByteArrayOutputStream();

		// 解析到了.dat文件的公共字段的才进行添加
		if (currentEntry == null) {

			InfocLog.logDebug("未解析成功.dat文件公共字段，将加载预置字段");
			pbody = RecordSerializer.presetCommonFields();

		} else {
			if (InfocConfig.isAnalyticsEnabled()) {

				// The uptime is wall-clock seconds since the epoch, truncated to int; the session
				// id is whatever the lifecycle tracker last set.
				commonValues.put("_uptime", Integer.valueOf((int) (System.currentTimeMillis() / 1000)));
				commonValues.put("_sessionid", SessionState.getInstance().sessionId);
			}
			pbody = RecordSerializer.serialize(currentEntry, commonValues);
		}

		if (pbody == null) {

			InfocLog.logError("公共字段为空，不能上报");
			return null;
		}

		os.write(pbody);
		os.write(bytes);

		os.flush();

		int dataLength;

		dataLength = os.size();

		bytes = os.toByteArray();

		os.close();

		CRC32 _CRC32 = new CRC32();

		try {
			// The checksum covers the common fields plus the body, not the header. If updating it
			// throws, zero is written in its place.
			_CRC32.update(bytes);
		} catch (Exception e) {

			InfocLog.logException(e);
			_CRC32 = null;
		}

		os = new ByteArrayOutputStream();
		short flags = 1;
		int dataOffset = 13;
		short checkMode = 2;
		// Example: 40 bytes of common fields plus a 20-byte body give dataLength 60 and a
		// packetLength of 73. The short cast keeps only the low 16 bits, so totals above 32767
		// come out negative.
		int packetLength = dataLength + dataOffset;
		byte[] b = ByteCodec.shortToBytes(Short.valueOf((short) packetLength));
		os.write(b);
		b = ByteCodec.byteToBytes((byte) flags);
		os.write(b);
		b = ByteCodec.intToBytes(productId);
		os.write(b);
		b = ByteCodec.shortToBytes(Short.valueOf(checkMode));
		os.write(b);
		if (_CRC32 != null) {

			// getValue returns the unsigned 32-bit checksum as a long; the int cast keeps the same
			// 32 bits.
			int value = (int) _CRC32.getValue();
			b = ByteCodec.intToBytes(value);
			os.write(b);
		} else {
			b = ByteCodec.intToBytes(0);
			os.write(b);
		}

		os.write(bytes);

		os.flush();

		bytes = os.toByteArray();

		os.close();

		return bytes;
	}
}
