/*
 * Wraps one save value with a short type code and keeps three forms of it in step: the typed
 * object, its string form, and the JSON text {"v": string, "t": type}. Values built from objects
 * are typed by dataToType and turned into strings. Values built from a string or from JSON are
 * parsed back by stringToData. Timers use their own type, which stores only remaining
 * milliseconds, and to() rebuilds them using an offset the caller gives.
 */
package com.zentafen.three.game.save;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import app.game.core.App;
import app.config.SignatureTimer;

import java.io.StringWriter;

/**
 * A data value with its type. Can be serialized to or parsed from JSON
 */
public class SaveDataValue {

	public static final String TAG = "SaveDataValue";
	private static final String EMPTY_STRING = "";
	/**
	 * Codes written into the "t" field; a value of unknown type is saved as its toString() text,
	 * but stringToData turns it back into null.
	 */
	public static final String NULL_TYPE = "0",
			BOOLEAN_TYPE = "1",
			INT_TYPE = "2",
			FLOAT_TYPE = "4",
			STRING_TYPE = "5",
			LONG_TYPE = "3",
			UNKNOWN_OBJECT_TYPE = "-1",
			FUTURE_OFFSET_TYPE = "6";


	public static final String TYPE_ID = "t", VALUE_ID = "v";

	public final String stringData;
	// null for NULL_TYPE
	public final Object data;
	// value type
	public final String dataType;
	/**
	 * JSON text returned by toString(); each constructor sets it once.
	 */
	private String jsonStr;

	public SaveDataValue(String stringData, String dataType) {
		this.data = stringToData(stringData, dataType);
		this.dataType = dataType;
		this.stringData = stringData;
		// toJson reads stringData and dataType, so it must run after both fields are assigned.
		this.jsonStr = toJson();
	}

	/**
	 * data must be non-null unless dataType is NULL_TYPE, because dataToString calls toString() on
	 * it for every other type.
	 */
	public SaveDataValue(Object data, String dataType) {
		this.data = data;
		this.dataType = dataType;
		this.stringData = dataToString(data,dataType);
		this.jsonStr = toJson();
	}
	private <T> T getData(){
		if (data == null)
			return (T)null;
		return (T)data;
	}
	public static SaveDataValue of(Object obj) {
		// A timer is not stored as an object but as a long count of remaining milliseconds; see
		// ofFutureOffset.
		if (obj instanceof SignatureTimer) {
			return ofFutureOffset((SignatureTimer)obj);
		}
		// Numbers other than Integer, Long and Float, such as Double, get UNKNOWN_OBJECT_TYPE.
		return new SaveDataValue(obj, dataToType(obj));
	}
	public static SaveDataValue ofFutureOffset(SignatureTimer futureTime) {
		// A null timer becomes a NULL_TYPE value.
		if (futureTime == null)
			return of(null);
		// Stores the timer's remainingMillis, measured against App.instance.tickGcTimer(500), as a
		// Long under FUTURE_OFFSET_TYPE.
		return new SaveDataValue(futureTime.remainingMillis(App.instance.tickGcTimer(500)),FUTURE_OFFSET_TYPE);
	}
	/**
	 * convert data to its string representation
	 * @param data
	 * @param dataType
	 * @return
	 */
	public static String dataToString(Object data, String dataType) {
		String retStr;
		// Only NULL_TYPE avoids touching data and yields an empty string; every other branch,
		// default included, uses toString().
		switch (dataType) {
			case NULL_TYPE: {
				retStr = EMPTY_STRING;
				break;
			}
			case BOOLEAN_TYPE: {
				retStr = data.toString();
				break;
			}
			case INT_TYPE:
			case LONG_TYPE:
			case FLOAT_TYPE:
			case FUTURE_OFFSET_TYPE:
			case STRING_TYPE: {
				retStr = data.toString();
				break;
			}
			default:
			case UNKNOWN_OBJECT_TYPE:
				retStr = data.toString();
		}
		return retStr;
	}
	/**
	 * convert type string to data represented by the string
	 * @param stringData
	 * @param dataType
	 * @param <T>
	 * @return
	 */
	public static <T> T stringToData(String stringData, String dataType) {
		Object retData;
		// Integer, Long and Float.valueOf throw NumberFormatException on bad text; Boolean.valueOf
		// gives false for anything other than "true", ignoring case.
		switch (dataType) {
			case NULL_TYPE: {
				retData = null;
				break;
			}
			case BOOLEAN_TYPE: {
				retData = Boolean.valueOf(stringData);
				break;
			}
			case INT_TYPE: {
				retData = Integer.valueOf(stringData);
				break;
			}
			// A future offset is stored as a plain long, so it parses like LONG_TYPE.
			case FUTURE_OFFSET_TYPE:
			case LONG_TYPE: {
				retData = Long.valueOf(stringData);
				break;
			}
			case FLOAT_TYPE: {
				retData = Float.valueOf(stringData);
				break;
			}

			case STRING_TYPE: {
				retData = stringData;
				break;
			}
			default:
			case UNKNOWN_OBJECT_TYPE:
				retData = null;

		}
		return (T)retData;
	}
	public static String dataToType(Object data) {
		String retType;
		if (data == null) {
			retType = NULL_TYPE;
		}
		else if (data instanceof Boolean) {
			retType = BOOLEAN_TYPE;
		}
		// all numbers
		else if(data instanceof Integer){
			retType = INT_TYPE;
		}
		else if(data instanceof Long){
			retType = LONG_TYPE;
		}
		else if(data instanceof Float){
			retType = FLOAT_TYPE;
		}
		else if (data instanceof String) {
			retType = STRING_TYPE;
		} else {
			retType = UNKNOWN_OBJECT_TYPE;
		}
		return retType;
	}
	/**
	 * Convert into a generic data object
	 * @param value the value to convert
	 * @param future offset from future time
	 * @return
	 */
	public static <T> T to(SaveDataValue value, long future) {
		if (value.dataType.equals(FUTURE_OFFSET_TYPE)) {
			// Rebuilds a timer whose second argument is the stored millis minus future; for
			// example, stored 10000 and future 3000 give 7000. data must be a Long, which holds
			// for values parsed as FUTURE_OFFSET_TYPE.
			return (T)new SignatureTimer(App.instance.tickGcTimer(500),(Long) value.data - future);
		}
		return value.getData();
	}

	/**
	 * convert a value unit to the data it holds
	 * @param valueInfoUnit
	 * @param <T>
	 * @return
	 */
	public static <T> T valueUnitToData(SaveDataValue valueInfoUnit) {
		// Parses stringData again instead of returning data, so a value built from an object of
		// unknown type yields null here.
		return stringToData(valueInfoUnit.stringData,valueInfoUnit.dataType);
	}

	public SaveDataValue(String json) {
		// Keeps the given text unchanged for toString() instead of building it again.
		this.jsonStr = json;
		JsonReader r = new JsonReader();
		JsonValue valueMap = r.parse(json);
		try {
			// getString throws when a key is absent; the catch logs the whole input and rethrows
			// the same exception.
			dataType = valueMap.getString(TYPE_ID);
			stringData = valueMap.getString(VALUE_ID);
			this.data = stringToData(stringData, dataType);
		} catch (Exception ex) {
			Gdx.app.error(TAG, "failed parsing string: " + json);
			throw ex;
		}
	}
	/**
	 * Writes the value before the type; on failure it logs and returns null, which leaves
	 * toString() returning null.
	 */
	private String toJson() {
		StringWriter jsonStringWriter = new StringWriter();
		JsonWriter json = new JsonWriter(jsonStringWriter);
		json.setOutputType(JsonWriter.OutputType.json);
		try {
			json.object();
			json.name(VALUE_ID);
			json.value(stringData);
			json.name(TYPE_ID);
			json.value(dataType);
			json.close();
			String objString = jsonStringWriter.toString();
			return objString;
		} catch (Exception ex) {
			Gdx.app.error(TAG, "failed creating SaveDataValue", ex);
			return null;
		} finally {
			// Closing again here releases the writer even when writing failed; errors from this
			// second close are ignored.
			try {
				json.close();
			} catch (Throwable e) {
			}
		}

	}

	@Override public String toString() {
		return jsonStr;
	}
}
