/*
 * Holds one JSON object as parsed by Gson. Each private field carries an @SerializedName key, and
 * Gson fills the field from that key by reflection rather than through the setters. The Java type
 * of each field decides how a value is read: String fields take JSON strings, numbers and booleans
 * as text, Integer, Double and Boolean fields convert or fail, and Object or List<Object> fields
 * receive whatever generic structure Gson builds. Keys missing from the JSON leave fields null, so
 * any getter may return null. Beyond plain getters and setters there is no logic, so no call order
 * is required and nothing is validated.
 */
package com.quanotec.toptvvbox.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so Gson can create instances and the field
 * initializers run. equals, hashCode and toString are not overridden, so two instances holding
 * identical values compare unequal, and printing one gives the class name and a hash code rather
 * than any field.
 */
public class StalkerProfilesPojo {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Taken exactly as received under the key sname. Whitespace and case are kept, and no length
     * or format check runs.
     */
    @SerializedName("sname")
    @Expose
    private String sname;
    /**
     * pass and parent_password are held as plain Strings with no encoding or masking applied here.
     * Each getter hands back the same reference that Gson stored.
     */
    @SerializedName("pass")
    @Expose
    private String pass;
    @SerializedName("parent_password")
    @Expose
    private String parentPassword;
    /**
     * bright, contrast and saturation are text. A JSON 50 arrives as "50", so arithmetic needs
     * Integer.parseInt, which throws NumberFormatException on null or on non-numeric text such as
     * "50%".
     */
    @SerializedName("bright")
    @Expose
    private String bright;
    @SerializedName("contrast")
    @Expose
    private String contrast;
    @SerializedName("saturation")
    @Expose
    private String saturation;
    /**
     * video_out is kept as a free-form String. This class applies no enumeration or allowed-value
     * check.
     */
    @SerializedName("video_out")
    @Expose
    private String videoOut;
    /**
     * volume is text like the picture values above. A JSON 75 is stored as "75", and a quoted "75"
     * is stored the same way, so callers cannot tell which form the server used.
     */
    @SerializedName("volume")
    @Expose
    private String volume;
    /**
     * playback_buffer_bytes and playback_buffer_size are separate keys. Nothing here ties one to
     * the other, so a response may carry one without the other, and each getter needs its own null
     * check.
     */
    @SerializedName("playback_buffer_bytes")
    @Expose
    private String playbackBufferBytes;
    @SerializedName("playback_buffer_size")
    @Expose
    private String playbackBufferSize;
    @SerializedName("audio_out")
    @Expose
    private String audioOut;
    /**
     * mac is read as plain text. No format check or case normalization happens, so "AA:BB" and
     * "aa:bb" remain different strings under equals.
     */
    @SerializedName("mac")
    @Expose
    private String mac;
    /**
     * Declared Object, so Gson picks the runtime type from the JSON token. Null stays null, a
     * string arrives as String, a number as Double, an object as a Map and an array as a List.
     * Callers must test with instanceof before casting.
     */
    @SerializedName("ip")
    @Expose
    private Object ip;
    /**
     * Uses the same Object mapping as ip. A JSON 5 is delivered as the Double 5.0, not an Integer,
     * so casting the result to Integer throws ClassCastException.
     */
    @SerializedName("ls")
    @Expose
    private Object ls;
    @SerializedName("version")
    @Expose
    private String version;
    /**
     * lang is Object while the neighbouring locale is String. A string under lang still arrives as
     * String, but an object or array is also accepted here without error.
     */
    @SerializedName("lang")
    @Expose
    private Object lang;
    /**
     * locale is a String, so a JSON object or array under this key cannot be read and makes Gson
     * throw JsonSyntaxException for the whole parse.
     */
    @SerializedName("locale")
    @Expose
    private String locale;
    /**
     * city_id is kept as text. It is a separate key from openweathermap_city_id further down, and
     * nothing here keeps the two consistent.
     */
    @SerializedName("city_id")
    @Expose
    private String cityId;
    /**
     * hd is a flag-like String. A JSON true is stored as "true" and a JSON 1 as "1", so the same
     * setting can reach callers in two spellings depending on how the server encodes it.
     */
    @SerializedName("hd")
    @Expose
    private String hd;
    /**
     * main_notify and fav_itv_on follow the same String rule as hd. A comparison such as
     * "1".equals(getMainNotify()) is false when the server sent true.
     */
    @SerializedName("main_notify")
    @Expose
    private String mainNotify;
    @SerializedName("fav_itv_on")
    @Expose
    private String favItvOn;
    /**
     * now_playing_start is Object, so a timestamp may arrive as String or Double depending on the
     * JSON. No date parsing happens.
     */
    @SerializedName("now_playing_start")
    @Expose
    private Object nowPlayingStart;
    /**
     * Typed String while its neighbours now_playing_start and now_playing_content are Object. A
     * JSON object under now_playing_type therefore fails the parse instead of being kept.
     */
    @SerializedName("now_playing_type")
    @Expose
    private String nowPlayingType;
    /**
     * now_playing_content may be a Map, List, String, Double, Boolean or null after parsing, as
     * with every Object field.
     */
    @SerializedName("now_playing_content")
    @Expose
    private Object nowPlayingContent;
    @SerializedName("additional_services_on")
    @Expose
    private String additionalServicesOn;
    /**
     * time_last_play_tv and time_last_play_video are Object. A string timestamp stays a raw
     * String, and a numeric one becomes a Double, so 12 reads back as 12.0.
     */
    @SerializedName("time_last_play_tv")
    @Expose
    private Object timeLastPlayTv;
    @SerializedName("time_last_play_video")
    @Expose
    private Object timeLastPlayVideo;
    /**
     * operator_id, storage_name and hd_content are plain text copied from their keys with no
     * conversion.
     */
    @SerializedName("operator_id")
    @Expose
    private String operatorId;
    @SerializedName("storage_name")
    @Expose
    private String storageName;
    @SerializedName("hd_content")
    @Expose
    private String hdContent;
    /**
     * image_version, last_change_status, last_start, last_active and keep_alive are all Object.
     * Each needs an instanceof check before use, and a JSON null leaves the field null exactly as
     * a missing key does.
     */
    @SerializedName("image_version")
    @Expose
    private Object imageVersion;
    @SerializedName("last_change_status")
    @Expose
    private Object lastChangeStatus;
    @SerializedName("last_start")
    @Expose
    private Object lastStart;
    @SerializedName("last_active")
    @Expose
    private Object lastActive;
    @SerializedName("keep_alive")
    @Expose
    private Object keepAlive;
    /**
     * screensaver_delay is text. A JSON 10 arrives as "10", and any unit is left for callers to
     * decide.
     */
    @SerializedName("screensaver_delay")
    @Expose
    private String screensaverDelay;
    /**
     * phone, fname, login and password are stored verbatim as Strings. There is no check that
     * login or password is present.
     */
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("fname")
    @Expose
    private String fname;
    @SerializedName("login")
    @Expose
    private String login;
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * stb_type is a single String. allowed_stb_types further down is a separate list, and this
     * class never checks that stb_type is a member of it.
     */
    @SerializedName("stb_type")
    @Expose
    private String stbType;
    /**
     * num_banks and tariff_plan_id are text even when numeric in the JSON. A JSON 3 becomes "3".
     */
    @SerializedName("num_banks")
    @Expose
    private String numBanks;
    @SerializedName("tariff_plan_id")
    @Expose
    private String tariffPlanId;
    /**
     * comment, now_playing_link_id and now_playing_streamer_id are Object. An id sent as a number
     * comes back as a Double, so 7 is read as 7.0.
     */
    @SerializedName("comment")
    @Expose
    private Object comment;
    @SerializedName("now_playing_link_id")
    @Expose
    private Object nowPlayingLinkId;
    @SerializedName("now_playing_streamer_id")
    @Expose
    private Object nowPlayingStreamerId;
    /**
     * just_started and last_watchdog are typed String, while last_start and last_active above are
     * Object. A numeric value here arrives as text such as "12" rather than a Double.
     */
    @SerializedName("just_started")
    @Expose
    private String justStarted;
    @SerializedName("last_watchdog")
    @Expose
    private String lastWatchdog;
    /**
     * created is kept as the raw text of the key. No date parsing or time zone handling happens
     * here.
     */
    @SerializedName("created")
    @Expose
    private String created;
    /**
     * plasma_saving is a String flag. plasma_saving_timeout below is a separate key that is never
     * linked to it here.
     */
    @SerializedName("plasma_saving")
    @Expose
    private String plasmaSaving;
    /**
     * The ts_ group mixes types. ts_path is Object, while ts_enabled, ts_enable_icon,
     * ts_max_length, ts_buffer_use, ts_action_on_exit and ts_delay are all String, so only ts_path
     * can hold a Map or List.
     */
    @SerializedName("ts_enabled")
    @Expose
    private String tsEnabled;
    @SerializedName("ts_enable_icon")
    @Expose
    private String tsEnableIcon;
    /**
     * ts_path may be null, a String, or any other Gson generic type, so read it with instanceof
     * String before using it as a path.
     */
    @SerializedName("ts_path")
    @Expose
    private Object tsPath;
    @SerializedName("ts_max_length")
    @Expose
    private String tsMaxLength;
    @SerializedName("ts_buffer_use")
    @Expose
    private String tsBufferUse;
    @SerializedName("ts_action_on_exit")
    @Expose
    private String tsActionOnExit;
    @SerializedName("ts_delay")
    @Expose
    private String tsDelay;
    /**
     * video_clock, verified and hdmi_event_reaction are text values copied without conversion.
     */
    @SerializedName("video_clock")
    @Expose
    private String videoClock;
    @SerializedName("verified")
    @Expose
    private String verified;
    @SerializedName("hdmi_event_reaction")
    @Expose
    private String hdmiEventReaction;
    /**
     * The pri_ and sec_ audio and subtitle language keys are four separate Strings rather than a
     * list. Nothing checks that a pri_ value differs from its sec_ counterpart.
     */
    @SerializedName("pri_audio_lang")
    @Expose
    private String priAudioLang;
    @SerializedName("sec_audio_lang")
    @Expose
    private String secAudioLang;
    @SerializedName("pri_subtitle_lang")
    @Expose
    private String priSubtitleLang;
    @SerializedName("sec_subtitle_lang")
    @Expose
    private String secSubtitleLang;
    /**
     * subtitle_color and subtitle_size are text. A JSON 20 becomes "20", so any size arithmetic
     * needs parsing first.
     */
    @SerializedName("subtitle_color")
    @Expose
    private String subtitleColor;
    @SerializedName("subtitle_size")
    @Expose
    private String subtitleSize;
    /**
     * show_after_loading and play_in_preview_by_ok are String flags. play_in_preview_only_by_ok
     * further down is a distinct key stored independently.
     */
    @SerializedName("show_after_loading")
    @Expose
    private String showAfterLoading;
    @SerializedName("play_in_preview_by_ok")
    @Expose
    private String playInPreviewByOk;
    /**
     * hw_version is Object while hw_version_2 below is String. The same kind of value may
     * therefore come back as a Double in one field and as text in the other.
     */
    @SerializedName("hw_version")
    @Expose
    private Object hwVersion;
    @SerializedName("openweathermap_city_id")
    @Expose
    private String openweathermapCityId;
    /**
     * theme and settings_password are stored as given, with no defaulting when absent.
     */
    @SerializedName("theme")
    @Expose
    private String theme;
    @SerializedName("settings_password")
    @Expose
    private String settingsPassword;
    /**
     * expire_billing_date is a String, while tariff_expired_date below is Object. Date-like values
     * in this class are not parsed, and their Java types differ between keys.
     */
    @SerializedName("expire_billing_date")
    @Expose
    private String expireBillingDate;
    /**
     * reseller_id is Object, so a numeric id becomes a Double and a quoted id stays a String.
     */
    @SerializedName("reseller_id")
    @Expose
    private Object resellerId;
    /**
     * account_balance is kept as text. Gson returns a number's literal text, so a JSON 10.50 is
     * stored as "10.50" with no floating-point rounding.
     */
    @SerializedName("account_balance")
    @Expose
    private String accountBalance;
    /**
     * client_type, blocked and units are plain Strings. blocked follows the same two-spelling rule
     * as the other flag Strings.
     */
    @SerializedName("client_type")
    @Expose
    private String clientType;
    @SerializedName("hw_version_2")
    @Expose
    private String hwVersion2;
    @SerializedName("blocked")
    @Expose
    private String blocked;
    @SerializedName("units")
    @Expose
    private String units;
    /**
     * tariff_expired_date and tariff_id_instead_expired are Object and may hold null, String,
     * Double, Map or List.
     */
    @SerializedName("tariff_expired_date")
    @Expose
    private Object tariffExpiredDate;
    @SerializedName("tariff_id_instead_expired")
    @Expose
    private Object tariffIdInsteadExpired;
    /**
     * activation_code_auto_issue and last_itv_id are text copies of their JSON values.
     */
    @SerializedName("activation_code_auto_issue")
    @Expose
    private String activationCodeAutoIssue;
    @SerializedName("last_itv_id")
    @Expose
    private String lastItvId;
    /**
     * Parsed with StalkerProfilesUpdatedPojo's own field mapping. A missing key or JSON null
     * leaves this field null, so getUpdated() callers must check before reaching into it.
     */
    @SerializedName("updated")
    @Expose
    private StalkerProfilesUpdatedPojo updated;
    /**
     * rtsp_type and rtsp_flags are Strings. A flags value sent as a number arrives as its text,
     * such as "0".
     */
    @SerializedName("rtsp_type")
    @Expose
    private String rtspType;
    @SerializedName("rtsp_flags")
    @Expose
    private String rtspFlags;
    /**
     * stb_lang sits beside lang, locale and default_locale as a separate key. This class does not
     * reconcile the four, and any precedence between them is up to callers.
     */
    @SerializedName("stb_lang")
    @Expose
    private String stbLang;
    @SerializedName("display_menu_after_loading")
    @Expose
    private String displayMenuAfterLoading;
    /**
     * record_max_length is independent of ts_max_length above. Both are text with no unit applied.
     */
    @SerializedName("record_max_length")
    @Expose
    private String recordMaxLength;
    /**
     * The web_proxy_ fields are all Strings, including the port. Building an address needs
     * Integer.parseInt, which turns "8080" into 8080 and throws NumberFormatException on null.
     */
    @SerializedName("web_proxy_host")
    @Expose
    private String webProxyHost;
    @SerializedName("web_proxy_port")
    @Expose
    private String webProxyPort;
    @SerializedName("web_proxy_user")
    @Expose
    private String webProxyUser;
    @SerializedName("web_proxy_pass")
    @Expose
    private String webProxyPass;
    @SerializedName("web_proxy_exclude_list")
    @Expose
    private String webProxyExcludeList;
    /**
     * demo_video_url is stored as text. No URL syntax check happens here.
     */
    @SerializedName("demo_video_url")
    @Expose
    private String demoVideoUrl;
    @SerializedName("tv_quality_filter")
    @Expose
    private String tvQualityFilter;
    /**
     * A Boolean wrapper. Gson turns JSON true into TRUE and a quoted "true" into TRUE through
     * Boolean.parseBoolean, but a quoted "1" into FALSE, while a bare number 1 fails the parse.
     * Auto-unboxing a missing value throws NullPointerException.
     */
    @SerializedName("is_moderator")
    @Expose
    private Boolean isModerator;
    /**
     * A Double. A JSON 1 becomes 1.0, and a quoted "0.5" is also accepted and read as 0.5.
     */
    @SerializedName("timeslot_ratio")
    @Expose
    private Double timeslotRatio;
    /**
     * An Integer. Gson accepts both 3 and "3", but 3.5 makes it throw JsonSyntaxException, which
     * aborts the whole object's parse rather than just this field.
     */
    @SerializedName("timeslot")
    @Expose
    private Integer timeslot;
    /**
     * kinopoisk_rating is kept as text, so a rating such as 7.4 arrives as the literal "7.4".
     */
    @SerializedName("kinopoisk_rating")
    @Expose
    private String kinopoiskRating;
    /**
     * enable_tariff_plans and strict_stb_type_check are flag Strings. Nothing in this class acts
     * on them.
     */
    @SerializedName("enable_tariff_plans")
    @Expose
    private String enableTariffPlans;
    @SerializedName("strict_stb_type_check")
    @Expose
    private String strictStbTypeCheck;
    /**
     * An Integer, with the same rules as timeslot: a quoted number is accepted, and a fractional
     * one fails the parse.
     */
    @SerializedName("cas_type")
    @Expose
    private Integer casType;
    /**
     * cas_params and cas_web_params are Object, so structured settings arrive as Map or List
     * without any typed mapping.
     */
    @SerializedName("cas_params")
    @Expose
    private Object casParams;
    @SerializedName("cas_web_params")
    @Expose
    private Object casWebParams;
    /**
     * The = null initializer matches the default, so an absent key leaves null rather than an
     * empty list. When the key is present, each element is mapped like an Object field, so
     * elements may mix Strings, Doubles, Maps and Lists.
     */
    @SerializedName("cas_additional_params")
    @Expose
    private List<Object> casAdditionalParams = null;
    /**
     * An Integer. A JSON true under this key fails the parse because Gson's integer reading does
     * not accept booleans.
     */
    @SerializedName("cas_hw_descrambling")
    @Expose
    private Integer casHwDescrambling;
    @SerializedName("cas_ini_file")
    @Expose
    private String casIniFile;
    /**
     * From here down to fading_tv_retry_timeout, most switches are String flags. They keep
     * whichever spelling the server sends, so "1" and "true" stay distinct.
     */
    @SerializedName("logarithm_volume_control")
    @Expose
    private String logarithmVolumeControl;
    @SerializedName("allow_subscription_from_stb")
    @Expose
    private String allowSubscriptionFromStb;
    /**
     * deny_720p_gmode_on_mag200 is a plain String flag with no conversion.
     */
    @SerializedName("deny_720p_gmode_on_mag200")
    @Expose
    private String deny720pGmodeOnMag200;
    @SerializedName("enable_arrow_keys_setpos")
    @Expose
    private String enableArrowKeysSetpos;
    @SerializedName("show_purchased_filter")
    @Expose
    private String showPurchasedFilter;
    /**
     * An Integer. A fractional offset such as 5.5 cannot be held and makes the parse fail. Any
     * unit is left to callers.
     */
    @SerializedName("timezone_diff")
    @Expose
    private Integer timezoneDiff;
    /**
     * A Boolean, while the sibling enable_ keys around it are String. The same JSON true therefore
     * becomes TRUE here and "true" in those fields.
     */
    @SerializedName("enable_connection_problem_indication")
    @Expose
    private Boolean enableConnectionProblemIndication;
    @SerializedName("invert_channel_switch_direction")
    @Expose
    private String invertChannelSwitchDirection;
    /**
     * play_in_preview_only_by_ok is stored separately from play_in_preview_by_ok above. Both may
     * be present, and this class does not choose between them.
     */
    @SerializedName("play_in_preview_only_by_ok")
    @Expose
    private String playInPreviewOnlyByOk;
    @SerializedName("enable_stream_error_logging")
    @Expose
    private String enableStreamErrorLogging;
    /**
     * always_enabled_subtitles, enable_service_button and enable_setting_access_by_pass are String
     * flags with the two-spelling rule.
     */
    @SerializedName("always_enabled_subtitles")
    @Expose
    private String alwaysEnabledSubtitles;
    @SerializedName("enable_service_button")
    @Expose
    private String enableServiceButton;
    @SerializedName("enable_setting_access_by_pass")
    @Expose
    private String enableSettingAccessByPass;
    @SerializedName("tv_archive_continued")
    @Expose
    private String tvArchiveContinued;
    /**
     * plasma_saving_timeout is text. A JSON 600 becomes "600", and nothing here relates it to
     * plasma_saving.
     */
    @SerializedName("plasma_saving_timeout")
    @Expose
    private String plasmaSavingTimeout;
    @SerializedName("show_tv_only_hd_filter_option")
    @Expose
    private String showTvOnlyHdFilterOption;
    /**
     * tv_playback_retry_limit and fading_tv_retry_timeout are text, so any numeric limit must be
     * parsed before use.
     */
    @SerializedName("tv_playback_retry_limit")
    @Expose
    private String tvPlaybackRetryLimit;
    @SerializedName("fading_tv_retry_timeout")
    @Expose
    private String fadingTvRetryTimeout;
    /**
     * A Double, so an integral JSON value such as 24 is read as 24.0.
     */
    @SerializedName("epg_update_time_range")
    @Expose
    private Double epgUpdateTimeRange;
    /**
     * A Boolean with the same parsing rules as is_moderator. A missing key leaves null, which is
     * neither TRUE nor FALSE.
     */
    @SerializedName("store_auth_data_on_stb")
    @Expose
    private Boolean storeAuthDataOnStb;
    /**
     * account_page_by_password is a String flag, unlike the Boolean fields on either side of it.
     */
    @SerializedName("account_page_by_password")
    @Expose
    private String accountPageByPassword;
    /**
     * A Boolean. Checking it with Boolean.TRUE.equals(getTester()) treats null as false without
     * risking NullPointerException.
     */
    @SerializedName("tester")
    @Expose
    private Boolean tester;
    @SerializedName("enable_stream_losses_logging")
    @Expose
    private String enableStreamLossesLogging;
    /**
     * external_payment_page_url is stored as text with no syntax check.
     */
    @SerializedName("external_payment_page_url")
    @Expose
    private String externalPaymentPageUrl;
    /**
     * max_local_recordings is text even though it names a count. A JSON 5 becomes "5".
     */
    @SerializedName("max_local_recordings")
    @Expose
    private String maxLocalRecordings;
    /**
     * tv_channel_default_aspect is independent of aspect further down, and both are Strings.
     */
    @SerializedName("tv_channel_default_aspect")
    @Expose
    private String tvChannelDefaultAspect;
    /**
     * default_led_level and standby_led_level are separate String values with no range check.
     */
    @SerializedName("default_led_level")
    @Expose
    private String defaultLedLevel;
    @SerializedName("standby_led_level")
    @Expose
    private String standbyLedLevel;
    /**
     * show_version_in_main_menu and disable_youtube_for_mag200 are String flags.
     */
    @SerializedName("show_version_in_main_menu")
    @Expose
    private String showVersionInMainMenu;
    @SerializedName("disable_youtube_for_mag200")
    @Expose
    private String disableYoutubeForMag200;
    /**
     * A Boolean with the is_moderator parsing rules. A quoted "yes" becomes FALSE through
     * Boolean.parseBoolean.
     */
    @SerializedName("auth_access")
    @Expose
    private Boolean authAccess;
    /**
     * epg_data_block_period_for_stb is text, so any period arithmetic needs parsing first.
     */
    @SerializedName("epg_data_block_period_for_stb")
    @Expose
    private String epgDataBlockPeriodForStb;
    /**
     * standby_on_hdmi_off and force_ch_link_check are String flags.
     */
    @SerializedName("standby_on_hdmi_off")
    @Expose
    private String standbyOnHdmiOff;
    @SerializedName("force_ch_link_check")
    @Expose
    private String forceChLinkCheck;
    /**
     * stb_ntp_server and overwrite_stb_ntp_server are returned as received. The class does not
     * apply one to the other, so any precedence is up to callers.
     */
    @SerializedName("stb_ntp_server")
    @Expose
    private String stbNtpServer;
    @SerializedName("overwrite_stb_ntp_server")
    @Expose
    private String overwriteStbNtpServer;
    /**
     * Declared Object despite a flag-like name, so the value may come back as Boolean, String or
     * Double depending on the JSON. Compare using instanceof.
     */
    @SerializedName("hide_tv_genres_in_fullscreen")
    @Expose
    private Object hideTvGenresInFullscreen;
    /**
     * advert is Object and may be a Map, List or null after parsing.
     */
    @SerializedName("advert")
    @Expose
    private Object advert;
    @SerializedName("aspect")
    @Expose
    private String aspect;
    /**
     * playback_limit and enable_playback_limit further down are separate Boolean keys, and nothing
     * here combines them.
     */
    @SerializedName("playback_limit")
    @Expose
    private Boolean playbackLimit;
    /**
     * country is Object, so a name arrives as String and a structured value as a Map.
     */
    @SerializedName("country")
    @Expose
    private Object country;
    /**
     * An Integer, with the rules of timeslot. A quoted "30" is accepted as 30.
     */
    @SerializedName("watchdog_timeout")
    @Expose
    private Integer watchdogTimeout;
    /**
     * lock_device2 and play_token are stored verbatim as Strings.
     */
    @SerializedName("lock_device2")
    @Expose
    private String lockDevice2;
    @SerializedName("play_token")
    @Expose
    private String playToken;
    /**
     * deleted_at is Object. JSON null and a missing key both leave null, so the two cases cannot
     * be told apart.
     */
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    /**
     * An Integer. A fractional status fails the parse, and a quoted number is accepted.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * update_url and test_download_url are text with no URL validation.
     */
    @SerializedName("update_url")
    @Expose
    private String updateUrl;
    @SerializedName("test_download_url")
    @Expose
    private String testDownloadUrl;
    /**
     * default_timezone and default_locale are Strings kept apart from locale and stb_lang.
     */
    @SerializedName("default_timezone")
    @Expose
    private String defaultTimezone;
    @SerializedName("default_locale")
    @Expose
    private String defaultLocale;
    /**
     * Each element goes through the String mapping, so a JSON array [1, "x"] becomes ["1", "x"],
     * while an object element fails the parse. List.contains on the result is exact and
     * case-sensitive.
     */
    @SerializedName("allowed_stb_types")
    @Expose
    private List<String> allowedStbTypes = null;
    /**
     * Mapped like allowed_stb_types but under its own key. Neither list is checked against
     * stb_type here.
     */
    @SerializedName("allowed_stb_types_for_local_recording")
    @Expose
    private List<String> allowedStbTypesForLocalRecording = null;
    /**
     * storages is a List<Object>, so each element is a Map, List, String, Double, Boolean or null
     * depending on the JSON.
     */
    @SerializedName("storages")
    @Expose
    private List<Object> storages = null;
    /**
     * enable_playback_limit, show_tv_channel_logo and show_channel_logo_in_preview are Booleans
     * with the is_moderator parsing rules.
     */
    @SerializedName("enable_playback_limit")
    @Expose
    private Boolean enablePlaybackLimit;
    @SerializedName("show_tv_channel_logo")
    @Expose
    private Boolean showTvChannelLogo;
    @SerializedName("show_channel_logo_in_preview")
    @Expose
    private Boolean showChannelLogoInPreview;
    /**
     * hls_fast_start is a String flag with the two-spelling rule.
     */
    @SerializedName("hls_fast_start")
    @Expose
    private String hlsFastStart;
    /**
     * check_ssl_certificate and enable_buffering_indication are Integers even though they read
     * like switches. A quoted "1" is accepted as 1, while a JSON true fails the parse.
     */
    @SerializedName("check_ssl_certificate")
    @Expose
    private Integer checkSslCertificate;
    @SerializedName("enable_buffering_indication")
    @Expose
    private Integer enableBufferingIndication;

    /**
     * Every getter returns the stored value as it is, with no default substituted for null and no
     * defensive copy.
     */
    public String getId() {
        return id;
    }

    /**
     * Gson's reflective parsing writes fields directly, so setters are not used while parsing.
     * They matter only to code that builds or edits an instance, and each accepts null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getParentPassword() {
        return parentPassword;
    }

    public void setParentPassword(String parentPassword) {
        this.parentPassword = parentPassword;
    }

    public String getBright() {
        return bright;
    }

    public void setBright(String bright) {
        this.bright = bright;
    }

    public String getContrast() {
        return contrast;
    }

    public void setContrast(String contrast) {
        this.contrast = contrast;
    }

    public String getSaturation() {
        return saturation;
    }

    public void setSaturation(String saturation) {
        this.saturation = saturation;
    }

    public String getVideoOut() {
        return videoOut;
    }

    public void setVideoOut(String videoOut) {
        this.videoOut = videoOut;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getPlaybackBufferBytes() {
        return playbackBufferBytes;
    }

    public void setPlaybackBufferBytes(String playbackBufferBytes) {
        this.playbackBufferBytes = playbackBufferBytes;
    }

    public String getPlaybackBufferSize() {
        return playbackBufferSize;
    }

    public void setPlaybackBufferSize(String playbackBufferSize) {
        this.playbackBufferSize = playbackBufferSize;
    }

    public String getAudioOut() {
        return audioOut;
    }

    public void setAudioOut(String audioOut) {
        this.audioOut = audioOut;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * The result is one of Gson's generic types or null. Use instanceof String before treating it
     * as an address.
     */
    public Object getIp() {
        return ip;
    }

    public void setIp(Object ip) {
        this.ip = ip;
    }

    /**
     * If this object is serialized back with Gson, a value read from a JSON 5 is written as 5.0,
     * because it is held as a Double. Null fields are omitted unless the Gson instance serializes
     * nulls.
     */
    public Object getLs() {
        return ls;
    }

    public void setLs(Object ls) {
        this.ls = ls;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Object getLang() {
        return lang;
    }

    public void setLang(Object lang) {
        this.lang = lang;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getHd() {
        return hd;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    public String getMainNotify() {
        return mainNotify;
    }

    public void setMainNotify(String mainNotify) {
        this.mainNotify = mainNotify;
    }

    public String getFavItvOn() {
        return favItvOn;
    }

    public void setFavItvOn(String favItvOn) {
        this.favItvOn = favItvOn;
    }

    public Object getNowPlayingStart() {
        return nowPlayingStart;
    }

    public void setNowPlayingStart(Object nowPlayingStart) {
        this.nowPlayingStart = nowPlayingStart;
    }

    public String getNowPlayingType() {
        return nowPlayingType;
    }

    public void setNowPlayingType(String nowPlayingType) {
        this.nowPlayingType = nowPlayingType;
    }

    public Object getNowPlayingContent() {
        return nowPlayingContent;
    }

    public void setNowPlayingContent(Object nowPlayingContent) {
        this.nowPlayingContent = nowPlayingContent;
    }

    public String getAdditionalServicesOn() {
        return additionalServicesOn;
    }

    public void setAdditionalServicesOn(String additionalServicesOn) {
        this.additionalServicesOn = additionalServicesOn;
    }

    public Object getTimeLastPlayTv() {
        return timeLastPlayTv;
    }

    public void setTimeLastPlayTv(Object timeLastPlayTv) {
        this.timeLastPlayTv = timeLastPlayTv;
    }

    public Object getTimeLastPlayVideo() {
        return timeLastPlayVideo;
    }

    public void setTimeLastPlayVideo(Object timeLastPlayVideo) {
        this.timeLastPlayVideo = timeLastPlayVideo;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public String getHdContent() {
        return hdContent;
    }

    public void setHdContent(String hdContent) {
        this.hdContent = hdContent;
    }

    public Object getImageVersion() {
        return imageVersion;
    }

    public void setImageVersion(Object imageVersion) {
        this.imageVersion = imageVersion;
    }

    public Object getLastChangeStatus() {
        return lastChangeStatus;
    }

    public void setLastChangeStatus(Object lastChangeStatus) {
        this.lastChangeStatus = lastChangeStatus;
    }

    public Object getLastStart() {
        return lastStart;
    }

    public void setLastStart(Object lastStart) {
        this.lastStart = lastStart;
    }

    public Object getLastActive() {
        return lastActive;
    }

    public void setLastActive(Object lastActive) {
        this.lastActive = lastActive;
    }

    public Object getKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(Object keepAlive) {
        this.keepAlive = keepAlive;
    }

    public String getScreensaverDelay() {
        return screensaverDelay;
    }

    public void setScreensaverDelay(String screensaverDelay) {
        this.screensaverDelay = screensaverDelay;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStbType() {
        return stbType;
    }

    public void setStbType(String stbType) {
        this.stbType = stbType;
    }

    public String getNumBanks() {
        return numBanks;
    }

    public void setNumBanks(String numBanks) {
        this.numBanks = numBanks;
    }

    public String getTariffPlanId() {
        return tariffPlanId;
    }

    public void setTariffPlanId(String tariffPlanId) {
        this.tariffPlanId = tariffPlanId;
    }

    public Object getComment() {
        return comment;
    }

    public void setComment(Object comment) {
        this.comment = comment;
    }

    public Object getNowPlayingLinkId() {
        return nowPlayingLinkId;
    }

    public void setNowPlayingLinkId(Object nowPlayingLinkId) {
        this.nowPlayingLinkId = nowPlayingLinkId;
    }

    public Object getNowPlayingStreamerId() {
        return nowPlayingStreamerId;
    }

    public void setNowPlayingStreamerId(Object nowPlayingStreamerId) {
        this.nowPlayingStreamerId = nowPlayingStreamerId;
    }

    public String getJustStarted() {
        return justStarted;
    }

    public void setJustStarted(String justStarted) {
        this.justStarted = justStarted;
    }

    public String getLastWatchdog() {
        return lastWatchdog;
    }

    public void setLastWatchdog(String lastWatchdog) {
        this.lastWatchdog = lastWatchdog;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getPlasmaSaving() {
        return plasmaSaving;
    }

    public void setPlasmaSaving(String plasmaSaving) {
        this.plasmaSaving = plasmaSaving;
    }

    public String getTsEnabled() {
        return tsEnabled;
    }

    public void setTsEnabled(String tsEnabled) {
        this.tsEnabled = tsEnabled;
    }

    public String getTsEnableIcon() {
        return tsEnableIcon;
    }

    public void setTsEnableIcon(String tsEnableIcon) {
        this.tsEnableIcon = tsEnableIcon;
    }

    public Object getTsPath() {
        return tsPath;
    }

    public void setTsPath(Object tsPath) {
        this.tsPath = tsPath;
    }

    public String getTsMaxLength() {
        return tsMaxLength;
    }

    public void setTsMaxLength(String tsMaxLength) {
        this.tsMaxLength = tsMaxLength;
    }

    public String getTsBufferUse() {
        return tsBufferUse;
    }

    public void setTsBufferUse(String tsBufferUse) {
        this.tsBufferUse = tsBufferUse;
    }

    public String getTsActionOnExit() {
        return tsActionOnExit;
    }

    public void setTsActionOnExit(String tsActionOnExit) {
        this.tsActionOnExit = tsActionOnExit;
    }

    public String getTsDelay() {
        return tsDelay;
    }

    public void setTsDelay(String tsDelay) {
        this.tsDelay = tsDelay;
    }

    public String getVideoClock() {
        return videoClock;
    }

    public void setVideoClock(String videoClock) {
        this.videoClock = videoClock;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getHdmiEventReaction() {
        return hdmiEventReaction;
    }

    public void setHdmiEventReaction(String hdmiEventReaction) {
        this.hdmiEventReaction = hdmiEventReaction;
    }

    public String getPriAudioLang() {
        return priAudioLang;
    }

    public void setPriAudioLang(String priAudioLang) {
        this.priAudioLang = priAudioLang;
    }

    public String getSecAudioLang() {
        return secAudioLang;
    }

    public void setSecAudioLang(String secAudioLang) {
        this.secAudioLang = secAudioLang;
    }

    public String getPriSubtitleLang() {
        return priSubtitleLang;
    }

    public void setPriSubtitleLang(String priSubtitleLang) {
        this.priSubtitleLang = priSubtitleLang;
    }

    public String getSecSubtitleLang() {
        return secSubtitleLang;
    }

    public void setSecSubtitleLang(String secSubtitleLang) {
        this.secSubtitleLang = secSubtitleLang;
    }

    public String getSubtitleColor() {
        return subtitleColor;
    }

    public void setSubtitleColor(String subtitleColor) {
        this.subtitleColor = subtitleColor;
    }

    public String getSubtitleSize() {
        return subtitleSize;
    }

    public void setSubtitleSize(String subtitleSize) {
        this.subtitleSize = subtitleSize;
    }

    public String getShowAfterLoading() {
        return showAfterLoading;
    }

    public void setShowAfterLoading(String showAfterLoading) {
        this.showAfterLoading = showAfterLoading;
    }

    public String getPlayInPreviewByOk() {
        return playInPreviewByOk;
    }

    public void setPlayInPreviewByOk(String playInPreviewByOk) {
        this.playInPreviewByOk = playInPreviewByOk;
    }

    public Object getHwVersion() {
        return hwVersion;
    }

    public void setHwVersion(Object hwVersion) {
        this.hwVersion = hwVersion;
    }

    public String getOpenweathermapCityId() {
        return openweathermapCityId;
    }

    public void setOpenweathermapCityId(String openweathermapCityId) {
        this.openweathermapCityId = openweathermapCityId;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getSettingsPassword() {
        return settingsPassword;
    }

    public void setSettingsPassword(String settingsPassword) {
        this.settingsPassword = settingsPassword;
    }

    public String getExpireBillingDate() {
        return expireBillingDate;
    }

    public void setExpireBillingDate(String expireBillingDate) {
        this.expireBillingDate = expireBillingDate;
    }

    public Object getResellerId() {
        return resellerId;
    }

    public void setResellerId(Object resellerId) {
        this.resellerId = resellerId;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getHwVersion2() {
        return hwVersion2;
    }

    public void setHwVersion2(String hwVersion2) {
        this.hwVersion2 = hwVersion2;
    }

    public String getBlocked() {
        return blocked;
    }

    public void setBlocked(String blocked) {
        this.blocked = blocked;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public Object getTariffExpiredDate() {
        return tariffExpiredDate;
    }

    public void setTariffExpiredDate(Object tariffExpiredDate) {
        this.tariffExpiredDate = tariffExpiredDate;
    }

    public Object getTariffIdInsteadExpired() {
        return tariffIdInsteadExpired;
    }

    public void setTariffIdInsteadExpired(Object tariffIdInsteadExpired) {
        this.tariffIdInsteadExpired = tariffIdInsteadExpired;
    }

    public String getActivationCodeAutoIssue() {
        return activationCodeAutoIssue;
    }

    public void setActivationCodeAutoIssue(String activationCodeAutoIssue) {
        this.activationCodeAutoIssue = activationCodeAutoIssue;
    }

    public String getLastItvId() {
        return lastItvId;
    }

    public void setLastItvId(String lastItvId) {
        this.lastItvId = lastItvId;
    }

    /**
     * Returns the nested object itself, so changes made through it are visible to every holder of
     * this instance.
     */
    public StalkerProfilesUpdatedPojo getUpdated() {
        return updated;
    }

    public void setUpdated(StalkerProfilesUpdatedPojo updated) {
        this.updated = updated;
    }

    public String getRtspType() {
        return rtspType;
    }

    public void setRtspType(String rtspType) {
        this.rtspType = rtspType;
    }

    public String getRtspFlags() {
        return rtspFlags;
    }

    public void setRtspFlags(String rtspFlags) {
        this.rtspFlags = rtspFlags;
    }

    public String getStbLang() {
        return stbLang;
    }

    public void setStbLang(String stbLang) {
        this.stbLang = stbLang;
    }

    public String getDisplayMenuAfterLoading() {
        return displayMenuAfterLoading;
    }

    public void setDisplayMenuAfterLoading(String displayMenuAfterLoading) {
        this.displayMenuAfterLoading = displayMenuAfterLoading;
    }

    public String getRecordMaxLength() {
        return recordMaxLength;
    }

    public void setRecordMaxLength(String recordMaxLength) {
        this.recordMaxLength = recordMaxLength;
    }

    public String getWebProxyHost() {
        return webProxyHost;
    }

    public void setWebProxyHost(String webProxyHost) {
        this.webProxyHost = webProxyHost;
    }

    public String getWebProxyPort() {
        return webProxyPort;
    }

    public void setWebProxyPort(String webProxyPort) {
        this.webProxyPort = webProxyPort;
    }

    public String getWebProxyUser() {
        return webProxyUser;
    }

    public void setWebProxyUser(String webProxyUser) {
        this.webProxyUser = webProxyUser;
    }

    public String getWebProxyPass() {
        return webProxyPass;
    }

    public void setWebProxyPass(String webProxyPass) {
        this.webProxyPass = webProxyPass;
    }

    public String getWebProxyExcludeList() {
        return webProxyExcludeList;
    }

    public void setWebProxyExcludeList(String webProxyExcludeList) {
        this.webProxyExcludeList = webProxyExcludeList;
    }

    public String getDemoVideoUrl() {
        return demoVideoUrl;
    }

    public void setDemoVideoUrl(String demoVideoUrl) {
        this.demoVideoUrl = demoVideoUrl;
    }

    public String getTvQualityFilter() {
        return tvQualityFilter;
    }

    public void setTvQualityFilter(String tvQualityFilter) {
        this.tvQualityFilter = tvQualityFilter;
    }

    /**
     * Returns a Boolean wrapper. Writing if (p.getIsModerator()) throws NullPointerException when
     * the key was absent.
     */
    public Boolean getIsModerator() {
        return isModerator;
    }

    public void setIsModerator(Boolean isModerator) {
        this.isModerator = isModerator;
    }

    /**
     * May return null. When present, the value has already been widened to a Double, so an
     * integral JSON 2 reads as 2.0.
     */
    public Double getTimeslotRatio() {
        return timeslotRatio;
    }

    public void setTimeslotRatio(Double timeslotRatio) {
        this.timeslotRatio = timeslotRatio;
    }

    /**
     * May return null. Unboxing to int only after a null check avoids NullPointerException.
     */
    public Integer getTimeslot() {
        return timeslot;
    }

    public void setTimeslot(Integer timeslot) {
        this.timeslot = timeslot;
    }

    public String getKinopoiskRating() {
        return kinopoiskRating;
    }

    public void setKinopoiskRating(String kinopoiskRating) {
        this.kinopoiskRating = kinopoiskRating;
    }

    public String getEnableTariffPlans() {
        return enableTariffPlans;
    }

    public void setEnableTariffPlans(String enableTariffPlans) {
        this.enableTariffPlans = enableTariffPlans;
    }

    public String getStrictStbTypeCheck() {
        return strictStbTypeCheck;
    }

    public void setStrictStbTypeCheck(String strictStbTypeCheck) {
        this.strictStbTypeCheck = strictStbTypeCheck;
    }

    public Integer getCasType() {
        return casType;
    }

    public void setCasType(Integer casType) {
        this.casType = casType;
    }

    public Object getCasParams() {
        return casParams;
    }

    public void setCasParams(Object casParams) {
        this.casParams = casParams;
    }

    public Object getCasWebParams() {
        return casWebParams;
    }

    public void setCasWebParams(Object casWebParams) {
        this.casWebParams = casWebParams;
    }

    /**
     * Returns the internal list reference, so adding or removing elements through it changes this
     * object.
     */
    public List<Object> getCasAdditionalParams() {
        return casAdditionalParams;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show through
     * getCasAdditionalParams.
     */
    public void setCasAdditionalParams(List<Object> casAdditionalParams) {
        this.casAdditionalParams = casAdditionalParams;
    }

    public Integer getCasHwDescrambling() {
        return casHwDescrambling;
    }

    public void setCasHwDescrambling(Integer casHwDescrambling) {
        this.casHwDescrambling = casHwDescrambling;
    }

    public String getCasIniFile() {
        return casIniFile;
    }

    public void setCasIniFile(String casIniFile) {
        this.casIniFile = casIniFile;
    }

    public String getLogarithmVolumeControl() {
        return logarithmVolumeControl;
    }

    public void setLogarithmVolumeControl(String logarithmVolumeControl) {
        this.logarithmVolumeControl = logarithmVolumeControl;
    }

    public String getAllowSubscriptionFromStb() {
        return allowSubscriptionFromStb;
    }

    public void setAllowSubscriptionFromStb(String allowSubscriptionFromStb) {
        this.allowSubscriptionFromStb = allowSubscriptionFromStb;
    }

    public String getDeny720pGmodeOnMag200() {
        return deny720pGmodeOnMag200;
    }

    public void setDeny720pGmodeOnMag200(String deny720pGmodeOnMag200) {
        this.deny720pGmodeOnMag200 = deny720pGmodeOnMag200;
    }

    public String getEnableArrowKeysSetpos() {
        return enableArrowKeysSetpos;
    }

    public void setEnableArrowKeysSetpos(String enableArrowKeysSetpos) {
        this.enableArrowKeysSetpos = enableArrowKeysSetpos;
    }

    public String getShowPurchasedFilter() {
        return showPurchasedFilter;
    }

    public void setShowPurchasedFilter(String showPurchasedFilter) {
        this.showPurchasedFilter = showPurchasedFilter;
    }

    /**
     * May return null. Any value present is a whole number, because a fractional JSON value would
     * have failed the parse.
     */
    public Integer getTimezoneDiff() {
        return timezoneDiff;
    }

    public void setTimezoneDiff(Integer timezoneDiff) {
        this.timezoneDiff = timezoneDiff;
    }

    public Boolean getEnableConnectionProblemIndication() {
        return enableConnectionProblemIndication;
    }

    public void setEnableConnectionProblemIndication(Boolean enableConnectionProblemIndication) {
        this.enableConnectionProblemIndication = enableConnectionProblemIndication;
    }

    public String getInvertChannelSwitchDirection() {
        return invertChannelSwitchDirection;
    }

    public void setInvertChannelSwitchDirection(String invertChannelSwitchDirection) {
        this.invertChannelSwitchDirection = invertChannelSwitchDirection;
    }

    public String getPlayInPreviewOnlyByOk() {
        return playInPreviewOnlyByOk;
    }

    public void setPlayInPreviewOnlyByOk(String playInPreviewOnlyByOk) {
        this.playInPreviewOnlyByOk = playInPreviewOnlyByOk;
    }

    public String getEnableStreamErrorLogging() {
        return enableStreamErrorLogging;
    }

    public void setEnableStreamErrorLogging(String enableStreamErrorLogging) {
        this.enableStreamErrorLogging = enableStreamErrorLogging;
    }

    public String getAlwaysEnabledSubtitles() {
        return alwaysEnabledSubtitles;
    }

    public void setAlwaysEnabledSubtitles(String alwaysEnabledSubtitles) {
        this.alwaysEnabledSubtitles = alwaysEnabledSubtitles;
    }

    public String getEnableServiceButton() {
        return enableServiceButton;
    }

    public void setEnableServiceButton(String enableServiceButton) {
        this.enableServiceButton = enableServiceButton;
    }

    public String getEnableSettingAccessByPass() {
        return enableSettingAccessByPass;
    }

    public void setEnableSettingAccessByPass(String enableSettingAccessByPass) {
        this.enableSettingAccessByPass = enableSettingAccessByPass;
    }

    public String getTvArchiveContinued() {
        return tvArchiveContinued;
    }

    public void setTvArchiveContinued(String tvArchiveContinued) {
        this.tvArchiveContinued = tvArchiveContinued;
    }

    public String getPlasmaSavingTimeout() {
        return plasmaSavingTimeout;
    }

    public void setPlasmaSavingTimeout(String plasmaSavingTimeout) {
        this.plasmaSavingTimeout = plasmaSavingTimeout;
    }

    public String getShowTvOnlyHdFilterOption() {
        return showTvOnlyHdFilterOption;
    }

    public void setShowTvOnlyHdFilterOption(String showTvOnlyHdFilterOption) {
        this.showTvOnlyHdFilterOption = showTvOnlyHdFilterOption;
    }

    public String getTvPlaybackRetryLimit() {
        return tvPlaybackRetryLimit;
    }

    public void setTvPlaybackRetryLimit(String tvPlaybackRetryLimit) {
        this.tvPlaybackRetryLimit = tvPlaybackRetryLimit;
    }

    public String getFadingTvRetryTimeout() {
        return fadingTvRetryTimeout;
    }

    public void setFadingTvRetryTimeout(String fadingTvRetryTimeout) {
        this.fadingTvRetryTimeout = fadingTvRetryTimeout;
    }

    public Double getEpgUpdateTimeRange() {
        return epgUpdateTimeRange;
    }

    public void setEpgUpdateTimeRange(Double epgUpdateTimeRange) {
        this.epgUpdateTimeRange = epgUpdateTimeRange;
    }

    public Boolean getStoreAuthDataOnStb() {
        return storeAuthDataOnStb;
    }

    public void setStoreAuthDataOnStb(Boolean storeAuthDataOnStb) {
        this.storeAuthDataOnStb = storeAuthDataOnStb;
    }

    public String getAccountPageByPassword() {
        return accountPageByPassword;
    }

    public void setAccountPageByPassword(String accountPageByPassword) {
        this.accountPageByPassword = accountPageByPassword;
    }

    public Boolean getTester() {
        return tester;
    }

    public void setTester(Boolean tester) {
        this.tester = tester;
    }

    public String getEnableStreamLossesLogging() {
        return enableStreamLossesLogging;
    }

    public void setEnableStreamLossesLogging(String enableStreamLossesLogging) {
        this.enableStreamLossesLogging = enableStreamLossesLogging;
    }

    public String getExternalPaymentPageUrl() {
        return externalPaymentPageUrl;
    }

    public void setExternalPaymentPageUrl(String externalPaymentPageUrl) {
        this.externalPaymentPageUrl = externalPaymentPageUrl;
    }

    public String getMaxLocalRecordings() {
        return maxLocalRecordings;
    }

    public void setMaxLocalRecordings(String maxLocalRecordings) {
        this.maxLocalRecordings = maxLocalRecordings;
    }

    public String getTvChannelDefaultAspect() {
        return tvChannelDefaultAspect;
    }

    public void setTvChannelDefaultAspect(String tvChannelDefaultAspect) {
        this.tvChannelDefaultAspect = tvChannelDefaultAspect;
    }

    public String getDefaultLedLevel() {
        return defaultLedLevel;
    }

    public void setDefaultLedLevel(String defaultLedLevel) {
        this.defaultLedLevel = defaultLedLevel;
    }

    public String getStandbyLedLevel() {
        return standbyLedLevel;
    }

    public void setStandbyLedLevel(String standbyLedLevel) {
        this.standbyLedLevel = standbyLedLevel;
    }

    public String getShowVersionInMainMenu() {
        return showVersionInMainMenu;
    }

    public void setShowVersionInMainMenu(String showVersionInMainMenu) {
        this.showVersionInMainMenu = showVersionInMainMenu;
    }

    public String getDisableYoutubeForMag200() {
        return disableYoutubeForMag200;
    }

    public void setDisableYoutubeForMag200(String disableYoutubeForMag200) {
        this.disableYoutubeForMag200 = disableYoutubeForMag200;
    }

    public Boolean getAuthAccess() {
        return authAccess;
    }

    public void setAuthAccess(Boolean authAccess) {
        this.authAccess = authAccess;
    }

    public String getEpgDataBlockPeriodForStb() {
        return epgDataBlockPeriodForStb;
    }

    public void setEpgDataBlockPeriodForStb(String epgDataBlockPeriodForStb) {
        this.epgDataBlockPeriodForStb = epgDataBlockPeriodForStb;
    }

    public String getStandbyOnHdmiOff() {
        return standbyOnHdmiOff;
    }

    public void setStandbyOnHdmiOff(String standbyOnHdmiOff) {
        this.standbyOnHdmiOff = standbyOnHdmiOff;
    }

    public String getForceChLinkCheck() {
        return forceChLinkCheck;
    }

    public void setForceChLinkCheck(String forceChLinkCheck) {
        this.forceChLinkCheck = forceChLinkCheck;
    }

    public String getStbNtpServer() {
        return stbNtpServer;
    }

    public void setStbNtpServer(String stbNtpServer) {
        this.stbNtpServer = stbNtpServer;
    }

    public String getOverwriteStbNtpServer() {
        return overwriteStbNtpServer;
    }

    public void setOverwriteStbNtpServer(String overwriteStbNtpServer) {
        this.overwriteStbNtpServer = overwriteStbNtpServer;
    }

    public Object getHideTvGenresInFullscreen() {
        return hideTvGenresInFullscreen;
    }

    public void setHideTvGenresInFullscreen(Object hideTvGenresInFullscreen) {
        this.hideTvGenresInFullscreen = hideTvGenresInFullscreen;
    }

    public Object getAdvert() {
        return advert;
    }

    public void setAdvert(Object advert) {
        this.advert = advert;
    }

    public String getAspect() {
        return aspect;
    }

    public void setAspect(String aspect) {
        this.aspect = aspect;
    }

    public Boolean getPlaybackLimit() {
        return playbackLimit;
    }

    public void setPlaybackLimit(Boolean playbackLimit) {
        this.playbackLimit = playbackLimit;
    }

    public Object getCountry() {
        return country;
    }

    public void setCountry(Object country) {
        this.country = country;
    }

    public Integer getWatchdogTimeout() {
        return watchdogTimeout;
    }

    public void setWatchdogTimeout(Integer watchdogTimeout) {
        this.watchdogTimeout = watchdogTimeout;
    }

    public String getLockDevice2() {
        return lockDevice2;
    }

    public void setLockDevice2(String lockDevice2) {
        this.lockDevice2 = lockDevice2;
    }

    public String getPlayToken() {
        return playToken;
    }

    public void setPlayToken(String playToken) {
        this.playToken = playToken;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getTestDownloadUrl() {
        return testDownloadUrl;
    }

    public void setTestDownloadUrl(String testDownloadUrl) {
        this.testDownloadUrl = testDownloadUrl;
    }

    public String getDefaultTimezone() {
        return defaultTimezone;
    }

    public void setDefaultTimezone(String defaultTimezone) {
        this.defaultTimezone = defaultTimezone;
    }

    public String getDefaultLocale() {
        return defaultLocale;
    }

    public void setDefaultLocale(String defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    /**
     * Returns the internal list, or null when the key was absent. Callers should null-check it
     * before calling contains.
     */
    public List<String> getAllowedStbTypes() {
        return allowedStbTypes;
    }

    /**
     * Keeps the passed list reference, so the caller and this object share one list.
     */
    public void setAllowedStbTypes(List<String> allowedStbTypes) {
        this.allowedStbTypes = allowedStbTypes;
    }

    public List<String> getAllowedStbTypesForLocalRecording() {
        return allowedStbTypesForLocalRecording;
    }

    public void setAllowedStbTypesForLocalRecording(List<String> allowedStbTypesForLocalRecording) {
        this.allowedStbTypesForLocalRecording = allowedStbTypesForLocalRecording;
    }

    /**
     * Returns the internal list. Its elements need instanceof checks, as with any Object field.
     */
    public List<Object> getStorages() {
        return storages;
    }

    public void setStorages(List<Object> storages) {
        this.storages = storages;
    }

    public Boolean getEnablePlaybackLimit() {
        return enablePlaybackLimit;
    }

    public void setEnablePlaybackLimit(Boolean enablePlaybackLimit) {
        this.enablePlaybackLimit = enablePlaybackLimit;
    }

    public Boolean getShowTvChannelLogo() {
        return showTvChannelLogo;
    }

    public void setShowTvChannelLogo(Boolean showTvChannelLogo) {
        this.showTvChannelLogo = showTvChannelLogo;
    }

    public Boolean getShowChannelLogoInPreview() {
        return showChannelLogoInPreview;
    }

    public void setShowChannelLogoInPreview(Boolean showChannelLogoInPreview) {
        this.showChannelLogoInPreview = showChannelLogoInPreview;
    }

    public String getHlsFastStart() {
        return hlsFastStart;
    }

    public void setHlsFastStart(String hlsFastStart) {
        this.hlsFastStart = hlsFastStart;
    }

    /**
     * May return null. Comparing with Integer.valueOf(1).equals(getCheckSslCertificate()) avoids
     * unboxing a missing value.
     */
    public Integer getCheckSslCertificate() {
        return checkSslCertificate;
    }

    public void setCheckSslCertificate(Integer checkSslCertificate) {
        this.checkSslCertificate = checkSslCertificate;
    }

    /**
     * May return null when the key was absent. The value is an Integer even though the name reads
     * like a switch, so test it numerically rather than as a Boolean.
     */
    public Integer getEnableBufferingIndication() {
        return enableBufferingIndication;
    }

    public void setEnableBufferingIndication(Integer enableBufferingIndication) {
        this.enableBufferingIndication = enableBufferingIndication;
    }
}
