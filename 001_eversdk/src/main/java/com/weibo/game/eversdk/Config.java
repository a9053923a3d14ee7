/*
 * Holds channel identifiers as string constants, with one nested holder class per distribution
 * channel, plus one mutable field naming the channel the running build uses. Each nested class
 * only groups a name with its value and has no methods. Because every constant is a static final
 * String set from a literal, Java inlines it into the classes that read it, so changing a value
 * means recompiling those callers too. EverUser's JSON constructor reads CURRENT_CHANEL, which
 * ties each user record to the channel selected at that moment. Every id string in the file is
 * distinct, so one value leads back to exactly one nested class.
 */
package com.weibo.game.eversdk;

/**
 * Final so it cannot be subclassed; it holds no instance state, only the static field and the
 * nested holders.
 */
public final class Config {

	/**
	 * Not final, so it can be reassigned at run time, and it starts as Sina's id.
	 * EverUser(JSONObject) copies whatever value it holds when the user is built, so reassigning
	 * it later changes only users built afterwards, not existing ones.
	 */
	public static String CURRENT_CHANEL = Sina.CHANEL_SINA;

	public static final class Qihoo {

		public static final String CHANEL_QIHOO = "10961005";
	}
	
	public static final class UC {

		public static final String CHANEL_UC = "10961001";
	}
	
	public static final class Tencent {

		public static final String CHANEL_TENCENT = "10961018";
	}
	
	/**
	 * The field here is named just CHANEL, as in YIWAN, YingyongHui_Offline, CHACHA_Offline,
	 * LUOKUANG_Offline and MEITU_Offline, so only the enclosing class name tells these apart. This
	 * class is separate from Sogou further down and holds a different value.
	 */
	public static final class SOUGOU_Offline {

		public static final String CHANEL = "10961048";
	}
	
	/**
	 * Uses the same field name as UC but a different value. Importing both statically leaves the
	 * simple name ambiguous, so refer to it through the class.
	 */
	public static final class UC_Offline {

		public static final String CHANEL_UC = "10961042";
	}
	
	public static final class Baidu_Offline {

		/**
		 * Baidu and Baidu_Offline also share a field name, as do Huawei and Huawei_Offline, YOUKU
		 * and YOUKU_Offline, and Djoy and Djoy_OffLine.
		 */
		public static final String CHANEL_BAIDU = "10961041";
	}
	
	public static final class Lenovo_Offline {

		public static final String CHANEL_Lenovo = "10961040";
	}
	
	public static final class Sina {

		public static final String CHANEL_SINA = "10961003";
		
		/**
		 * A message string rather than a channel id. Sina and Vivo are the only nested classes
		 * that carry one next to their id.
		 */
		public static final String ERROR_USER = "sina user system error";
	}
	
	public static final class Xiaomi {

		public static final String CHANEL_XIAOMI = "10961004";
	}
	
	public static final class Oppo {

		public static final String CHANEL_OPPO = "10961021";
	}
	
	public static final class M4399 {

		public static final String CHANEL_4399 = "10961022";
	}

	public static final class Iqiyi_Offline {

		public static final String CHANEL_Iqiyi = "10961039";
	}
	
	public static final class Vivo_Offline {

		public static final String CHANEL_Vivo = "10961038";
	}
	
	public static final class CoolPad_Offline {

		public static final String CHANEL_Coolpad = "10961037";
	}
	
	public static final class Meizu_Offline {

		public static final String CHANEL_Meizu = "10961036";
	}
	
	public static final class CoolPad {

		public static final String CHANEL_COOLPAD = "10961035";
	}
	
	public static final class Meizu {

		public static final String CHANEL_MEIZU = "10961024";
	}
	
	public static final class Vivo {

		public static final String CHANEL_VIVO = "10961023";
		
		/**
		 * Like Sina.ERROR_USER, this is plain message text, not an id.
		 */
		public static final String ERROR_PAY = "vivo pay system error";
	}
	
	public static final class Baidu {

		public static final String CHANEL_BAIDU = "10961006";
	}
	
	public static final class Wandoujia {

		public static final String CHANEL_WANDOUJIA = "10961007";
	}
	
	public static final class Muzhiwan {

		public static final String CHANEL_MUZHIWAN = "10961010";
	}
	
	public static final class Anzhi {

		public static final String CHANEL_ANZHI = "10961008";
	}
	
	public static final class Anzhi_Offline {

		public static final String CHANEL_Anzhi = "10961049";
	}
	
	public static final class Lenovo {

		public static final String CHANEL_LENOVO = "10961015";
	}
	
	public static final class Gionee {

		public static final String CHANEL_GIONEE = "10961014";
	}
	
	public static final class Huawei {

		public static final String CHANEL_Huawei = "10961013";
	}
	
	public static final class Sogou {

		/**
		 * Nine digits long, and no nested class holds the same value without its last digit.
		 */
		public static final String CHANEL_Sogou = "109610121";
	}
	
	public static final class Gfan {

		public static final String CHANEL_Gfan = "10961030";
	}
	
	public static final class IReader {

		public static final String CHANEL_IReader = "10961025";
	}
	
	public static final class Pptv {

		public static final String CHANEL_Pptv = "10961026";
	}
	
	public static final class PPTV_NEW {

		/**
		 * Equals Pptv's value with a trailing "1". Letv_Mixed, GuoPan2, YINGYONGBAO_GDT, Acfun1
		 * and Pengyouwan2 extend their base class's value the same way. A startsWith test on the
		 * shorter value would therefore also match the longer one, so ids must be compared whole
		 * with equals.
		 */
		public static final String CHANEL_Pptv_New = "109610261";
	}
	
	public static final class Djoy {

		public static final String CHANEL_Djoy = "10961002";
	}
	
	public static final class Djoy_OffLine {

		public static final String CHANEL_Djoy = "10961034";
	}
	
	public static final class Letv {

		public static final String CHANEL_Letv = "10961029";
	}
	
	public static final class Pps {

		public static final String CHANEL_Pps = "10961027";
	}
	
	public static final class Yingyonghui {

		public static final String CHANEL_Yingyonghui = "10961009";
	}
	
	public static final class Yingyonghui_new {

		/**
		 * Not derived from Yingyonghui's value; the two ids share no suffix pattern.
		 */
		public static final String CHANEL_Yingyonghui_New = "10961066";
	}
	
	public static final class Kugou {

		public static final String CHANEL_Kugou = "10961028";
	}
	
	public static final class Gionee_Offline {

		public static final String CHANEL_Gionee = "10961044";
	}
	
	public static final class TouTiao {

		public static final String CHANEL_TouTiao = "10961031";
	}
	
	public static final class DuanZi {

		public static final String CHANEL_Duanzi = "10961032";
	}
	
	public static final class YOUKU {

		public static final String CHANEL_YOUKU = "10961033";
	}
	
	public static final class CT_ONLINE {

		public static final String CHANEL_CTOnline = "10961045";
	}
	
	public static final class Huawei_Offline {

		public static final String CHANEL_Huawei = "10961046";
	}
	
	public static final class YIWAN {

		public static final String CHANEL = "10961047";
	}
	
	public static final class YOUKU_Offline {

		public static final String CHANEL_YOUKU = "10961043";
	}
	
	public static final class Letv_Mixed {

		public static final String CHANEL_LESHI = "109610291";
	}
	
	public static final class Yingyongbao_Offline {

		public static final String CHANEL_Yingyongbao = "10961050";
	}
	
	public static final class YingyongHui_Offline {

		public static final String CHANEL = "10961051";
	}
	
	public static final class CHACHA_Offline {

		public static final String CHANEL = "10961053";
	}
	
	public static final class LUOKUANG_Offline {

		public static final String CHANEL = "10961054";
	}
	
	public static final class MEITU_Offline {

		public static final String CHANEL = "10961055";
	}
	
	public static final class Shangba {

		public static final String CHANEL_Shangba = "10961057";
	}
	
	public static final class YINGYONGBAO {

		public static final String CHANEL_YINGYONGBAO = "10961058";
	}

	public static final class Bilibili {

		public static final String CHANEL_BILIBILI = "10961059";
	}
	
	public static final class U17 {

		public static final String CHANEL_U17 = "10961060";
	}

	public static final class GuoPan {

		public static final String CHANEL_GUOPAN = "10961061";
	}
	
	public static final class GuoPan2 {

		public static final String CHANEL_GUOPAN2 = "109610611";
	}
	
	public static final class YINGYONGBAO_GDT {

		public static final String CHANEL_YINGYONGBAO = "109610581";
	}
	
	public static final class Buka {

		public static final String CHANEL_BUKA = "10961062";
	}
	
	public static final class Quick {

		public static final String CHANEL_QUICK = "10961065";
	}
	
	public static final class Samsung {

		public static final String CHANEL_SAMSUNG = "10961064";
	}
	
	public static final class Kuaikan {

		public static final String CHANEL_KUAIKAN = "10961063";
	}
	
	public static final class Acfun {

		public static final String CHANEL_ACFUN = "10961068";
	}
	
	public static final class Acfun1 {

		public static final String CHANEL_ACFUN = "109610681";
	}
	
	public static final class Pengyouwan {

		public static final String CHANEL_PENGYOUWAN = "10961069";
	}
	
	public static final class Pengyouwan2 {

		public static final String CHANEL_PENGYOUWAN2 = "109610691";
	}
	
	public static final class Guaimao {

		public static final String CHANEL_GUAIMAO = "10961070";
	}
	
	public static final class Ewan {

		public static final String CHANEL_EWAN = "10961067";
	}
	
	public static final class Papa {

		public static final String CHANEL_PAPA = "10961071";
	}
	
	public static final class Douyu {

		/**
		 * Nine digits, but it is not an eight-digit id from this file with one digit appended.
		 */
		public static final String CHANEL_DOUYU = "109610722";
	}
	
	public static final class Pptv_Release {

		public static final String CHANEL_PPTV_RELEASE = "10961073";
	}
	
	public static final class Kuaiyong {

		public static final String CHANEL_KUAIYONG = "10961074";
	}
	
	public static final class TTGame {

		public static final String CHANEL_TTGAME = "10961075";
	}
	
	public static final class Leyou {

		public static final String CHANEL_LEYOU = "10961076";
	}
	
	public static final class Sanjiu {

		public static final String CHANEL_Sanjiu = "10961077";
	}
	
	public static final class Baofeng {

		public static final String CHANEL_Baofeng = "10961078";
	}
	
	public static final class Hanfeng {

		public static final String CHANEL_HANFENG = "10961082";
	}
	
	public static final class Nubia {

		public static final String CHANEL_NUBIA = "10961083";
	}
	
	public static final class Xmly {

		public static final String CHANEL_Xmly = "10961081";
	}
	
	public static final class Htc {

		public static final String CHANEL_Htc = "10961080";
	}
	
	public static final class Youxifan {

		public static final String CHANEL_Youxifan = "10961085";
	}
	
	public static final class LiangYou {

		public static final String CHANEL_LIANGYOU = "10961087";
	}
	
	public static final class Xiao7 {

		public static final String CHANEL_Xiao7 = "10961088";
	}
	
	public static final class Google {

		/**
		 * The only value here that does not begin with the "10961" prefix shared by all the
		 * others. Any check that expects that prefix will reject it.
		 */
		public static final String CHANEL_GOOGLE = "10001000";
	}
}
