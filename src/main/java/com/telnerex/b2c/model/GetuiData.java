package com.telnerex.b2c.model;

/**
 * Getui push payload.
 */
public class GetuiData extends BaseModel {

	private static final long serialVersionUID = 3722016935405958995L;

	private String desc;

	private String scheme;

	private String type;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Kind of push message; from never returns null.
	 */
	public enum GetuiDataType {
		Topic("1"),
		System("2"),
		Unknown("");

		private final String code;

		GetuiDataType(String code) {
			this.code = code;
		}

		public static GetuiDataType from(String code) {
			if (code != null) {
				for (GetuiDataType type : values()) {
					if (type != Unknown && (type.code.equals(code) || type.name().equalsIgnoreCase(code))) {
						return type;
					}
				}
			}
			return Unknown;
		}
	}
}
