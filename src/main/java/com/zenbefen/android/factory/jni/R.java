package com.zenbefen.android.factory.jni;

public final class R {
	public static final class style {
		public static final int AppBaseTheme = 0x7f0c0042;
		public static final int AppTheme = 0x7f0c00b8;
	}
	public static final class string {
		public static final int app_name = 0x7f080025;
		public static final int hello_world = 0x7f080505;
		public static final int title_activity_main = 0x7f080569;
	}
	public static final class layout {
		public static final int activity_main = 0x7f030025;
	}
	public static final class drawable {
		public static final int ic_launcher = 0x7f020268;
	}
}
