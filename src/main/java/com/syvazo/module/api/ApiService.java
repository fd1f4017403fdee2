/*
 * Declares the HTTP requests a Retrofit client turns into calls, one method per request. Most
 * methods post a parameter map as a URL-encoded form to a path resolved against the client's base
 * URL, and decode the reply into a model type. A few post to absolute URLs on a local-network
 * host, fetch a URL passed in at call time, or hand back the raw body. Callers build the map,
 * invoke the method to get a Call or an RxJava Observable, then execute, enqueue or subscribe to
 * it. No state is kept between calls.
 */
package com.syvazo.module.api;

import com.syvazo.model.AdEntry;
import com.syvazo.model.AddDeviceEntry;
import com.syvazo.model.AppMessageEntry;
import com.syvazo.model.BindPhoneEntry;
import com.syvazo.model.CategoryPlugsEntry;
import com.syvazo.model.CheckWifiWorkEntry;
import com.syvazo.model.CmsProtocolEntry;
import com.syvazo.model.ContactIdResponseEntry;
import com.syvazo.model.ContactListData;
import com.syvazo.model.ContactsDataV2;
import com.syvazo.model.DeviceSettingEntry;
import com.syvazo.model.DeviceStatusEntry;
import com.syvazo.model.DeviceTokenEntry;
import com.syvazo.model.DeviceWifiList;
import com.syvazo.model.DoorBell;
import com.syvazo.model.EntryDelayModel;
import com.syvazo.model.EventListData;
import com.syvazo.model.ForgetPasswordEntry;
import com.syvazo.model.GetPlaySoundSettingResult;
import com.syvazo.model.HomeArmStatueEntry;
import com.syvazo.model.HueEntry;
import com.syvazo.model.LoginResponse;
import com.syvazo.model.MainSectionPlugin;
import com.syvazo.model.MemberListEntry;
import com.syvazo.model.ModifyUidPassword;
import com.syvazo.model.MultiDataEntry;
import com.syvazo.model.NewAskPlugInfo;
import com.syvazo.model.PluginResponseEntry;
import com.syvazo.model.ReadyToArmSwitchStatusEntry;
import com.syvazo.model.RefreshDeviceWifiList;
import com.syvazo.model.RegisterAccount;
import com.syvazo.model.SimDataEntry;
import com.syvazo.model.SosMessageEntry;
import com.syvazo.model.SosStatusEntry;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.model.SystemResponseEntry;
import com.syvazo.model.TimePickerEntry;
import com.syvazo.model.TimeZoneResponseEntry;
import com.syvazo.model.UserMainDevice;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit generates the implementation at runtime from these annotations. Each method must keep
 * exactly one HTTP-method annotation. The Retrofit instance that creates this interface needs a
 * converter for the model return types and an RxJava call adapter for the Observable returns.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("/auth/getusersetting/YOUR_APP_ID")
    Call<LoginResponse> Login(@FieldMap Map<String, Object> params);

    /**
     * The path starts with a slash, so it replaces the base URL's own path instead of being
     * appended to it. With a base path of /api/, the request still goes to
     * /domain/getappversionstate/... on that host, not to /api/domain/...
     */
    @FormUrlEncoded
    @POST("/domain/getappversionstate/YOUR_APP_ID")
    Call<SystemResponseEntry> getAppUpdataCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/adddevicebysharecode/YOUR_APP_ID")
    Call<AddDeviceEntry> getAddDeviceCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/removeuserdevice/YOUR_APP_ID")
    Call<StringResponseEntry> getDeleteDeviceCall(@FieldMap Map<String, Object> params);

    /**
     * Several endpoints here exist in a plain and a versioned form, for example the
     * emergency-contact lists and addmulticontactmanually. Each form is bound to its own method,
     * so editing one path leaves the other unchanged.
     */
    @FormUrlEncoded
    @POST("/auth/autoregister/v2/YOUR_APP_ID")
    Call<RegisterAccount> getAutoRegisterAccount(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/listmydevices/YOUR_APP_ID")
    Call<UserMainDevice> getUserMainDeviceList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/getdevicetext/YOUR_APP_ID")
    Call<AppMessageEntry> getDeviceTextCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/generatesharecode/YOUR_APP_ID")
    Call<StringResponseEntry> getShareDeviceQR(@FieldMap Map<String, Object> params);

    /**
     * Four methods post to this same path: this one, modifyCms, getAddNewASKPluginObservable and
     * setPlaySoundSetting. They differ only in how the reply is wrapped or decoded. Which command
     * the request carries depends entirely on the entries the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("/device/sendcmd/YOUR_APP_ID")
    Call<StringResponseEntry> getDeviceCmdCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/listdevicesetting/YOUR_APP_ID")
    Call<DeviceSettingEntry> getDeviceSettingCall(@FieldMap Map<String, Object> params);

    @GET
    Call<ResponseBody> getLanguageList(@Url String url);

    @FormUrlEncoded
    @POST("/feedback/new/YOUR_APP_ID")
    Call<StringResponseEntry> getFeedBackCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/uploader/getuptoken/YOUR_APP_ID")
    Call<StringResponseEntry> getUploadToken(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/auth/modifyuserinfos/v3/YOUR_APP_ID")
    Call<StringResponseEntry> getUploadImage(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/listemergencycontacts/YOUR_APP_ID")
    Call<ContactListData> getContactsListCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/listemergencycontacts/v2/YOUR_APP_ID")
    Call<ContactsDataV2> getListmemberContactsV2(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/getsostext/YOUR_APP_ID")
    Call<StringResponseEntry> getSosMessageCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/geteventlistping/YOUR_APP_ID")
    Call<MultiDataEntry> getEventListDatas(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/getplugindatas/YOUR_APP_ID")
    Call<MainSectionPlugin> getPluginDatas(@FieldMap Map<String, Object> params);

    /**
     * Returns an RxJava Observable instead of a Call. The request is sent on subscription, and
     * each new subscription sends it again. Non-2xx replies and network failures reach onError,
     * not onNext.
     */
    @FormUrlEncoded
    @POST("/device/getrdasetting/YOUR_APP_ID")
    Observable<ReadyToArmSwitchStatusEntry> getReadyToArmSwitchStatus(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/listentrydelaysetting/v3/YOUR_APP_ID")
    Call<EntryDelayModel> getEntryDelayCall(@FieldMap Map<String, Object> params);

    /**
     * Same path and signature as getDeviceCmdCall, so the two produce identical requests for
     * identical maps.
     */
    @FormUrlEncoded
    @POST("/device/sendcmd/YOUR_APP_ID")
    Call<StringResponseEntry> modifyCms(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/auth/logout/v2/YOUR_APP_ID")
    Call<StringResponseEntry> logout(@FieldMap Map<String, Object> params);

    /**
     * The shortId argument replaces {shortId} after URL encoding, so a slash inside it is sent as
     * an encoded character rather than as a new path segment. A null shortId throws when the
     * request is built. The trailing segment is fixed and does not vary with the arguments.
     */
    @FormUrlEncoded
    @POST("/pluginqrcode/scan/YOUR_APP_ID/{shortId}/1")
    Call<ResponseBody> getNewQRCodeScan(@Path("shortId") String shortId, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/pluginqrcode/getnewaskdata/YOUR_APP_ID")
    Call<NewAskPlugInfo> getNewAskPlugInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/auth/forgetchangepwd/v2/YOUR_APP_ID")
    Call<LoginResponse> getComfirmForgetPWDCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/getdevicetoken/YOUR_APP_ID")
    Call<DeviceTokenEntry> getDeviceToken(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/modifydevicename/YOUR_APP_ID")
    Call<StringResponseEntry> getChangeDeviceNameCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/modifydevicecontact/YOUR_APP_ID")
    Call<StringResponseEntry> getContactsPushTypeCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/listspecifypluginsetting/v3/YOUR_APP_ID")
    Call<CategoryPlugsEntry> getCategoryPlugsCallV3(@FieldMap Map<String, Object> params);

    /**
     * Returns the raw body, so the caller parses the reply itself and must close the ResponseBody
     * afterwards.
     */
    @FormUrlEncoded
    @POST("/device/listaccessorysetting/YOUR_APP_ID")
    Call<ResponseBody> getCategoryPlugsCallV4(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/gettimezonesetting/YOUR_APP_ID")
    Call<TimeZoneResponseEntry> getTimeZoneSettingCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/getciddata/YOUR_APP_ID")
    Call<ContactIdResponseEntry> getContactId(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/listhomearmsetting/v3/YOUR_APP_ID")
    Call<HomeArmStatueEntry> getHomeArmStatusCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/getsimdata/YOUR_APP_ID")
    Call<SimDataEntry> getSimData(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/addclientlog/YOUR_APP_ID")
    Call<StringResponseEntry> getLogCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/auth/getuserphonekey/YOUR_APP_ID")
    Call<ForgetPasswordEntry> getForgetPWDMessageCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/exitdelaytime/YOUR_APP_ID")
    Call<TimePickerEntry> getExitDelayTimeCall(@FieldMap Map<String, Object> params);

    /**
     * Like getLanguageList, the caller supplies the whole address. Unlike it, the reply is decoded
     * into StringResponseEntry instead of being returned raw.
     */
    @GET
    Call<StringResponseEntry> getExitApCall(@Url String url);

    /**
     * An absolute URL ignores the base URL entirely, so this request goes to a fixed host on the
     * local network whatever server is configured. With no form encoding and no fields, Retrofit
     * sends the POST with an empty body. If the phone cannot reach that host, the call fails with
     * an IOException.
     */
    @POST("http://192.168.8.1:8077/refreshlistwlan")
    Call<RefreshDeviceWifiList> getRefreshWifiListCall();

    /**
     * Goes to the configured server, unlike the local-network calls around it, even though its
     * reply also concerns the device's Wi-Fi state.
     */
    @FormUrlEncoded
    @POST("/device/verifywithtmpdevice/YOUR_APP_ID")
    Call<CheckWifiWorkEntry> getCheckDeviceWifiWorkCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/logs/parser/YOUR_APP_ID")
    Call<StringResponseEntry> getLogUploadCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/addmulticontactmanually/YOUR_APP_ID")
    Call<StringResponseEntry> getAddContactsCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/addmulticontactmanually/v2/YOUR_APP_ID")
    Call<StringResponseEntry> getAddmulticontactmanually(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/modifycontactmanually/v2/YOUR_APP_ID")
    Call<StringResponseEntry> getModifycontactmanually(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/modifydevicecontact/v2/YOUR_APP_ID")
    Call<StringResponseEntry> getModifydevicecontact(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/getcmsdata/YOUR_APP_ID")
    Call<CmsProtocolEntry> getCmsData(@FieldMap Map<String, Object> params);

    /**
     * Observable form of the sendcmd post. Each subscription sends the command again, so a retried
     * or re-subscribed stream repeats the request on the server.
     */
    @FormUrlEncoded
    @POST("/device/sendcmd/YOUR_APP_ID")
    Observable<StringResponseEntry> getAddNewASKPluginObservable(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/getsosstate/YOUR_APP_ID")
    Call<SosStatusEntry> getSosStatusCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/unbinduser/YOUR_APP_ID")
    Call<StringResponseEntry> getDeleteMemberCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/modifyuserpermission/YOUR_APP_ID")
    Call<StringResponseEntry> getModifyUserPermissionCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/modifycontactmanually/YOUR_APP_ID")
    Call<StringResponseEntry> getEditContactsCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/deletecontactmanually/YOUR_APP_ID")
    Call<StringResponseEntry> getDeleteContactsCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/getplaysoundsetting/YOUR_APP_ID")
    Call<GetPlaySoundSettingResult> getPlaySoundSetting(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/deleteswitchbot/YOUR_APP_ID")
    Call<StringResponseEntry> deleteSwitchBotCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/collectswitchbot/YOUR_APP_ID")
    Call<StringResponseEntry> collectSwitchBotCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/setswitchbot/YOUR_APP_ID")
    Call<StringResponseEntry> setSwitchBotNameCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/adddoorbell/YOUR_APP_ID")
    Call<StringResponseEntry> getAddDoorBellCall(@FieldMap Map<String, Object> params);

    /**
     * Returns the body undecoded, and the caller must close it.
     */
    @FormUrlEncoded
    @POST("/device/listdoorbelldata/YOUR_APP_ID")
    Call<ResponseBody> getListDoorBellCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/deletedoorbell/YOUR_APP_ID")
    Call<StringResponseEntry> getDeleteDoorBellCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/modifydoorbell/YOUR_APP_ID")
    Call<StringResponseEntry> getModifyDoorBellCall(@FieldMap Map<String, Object> params);

    /**
     * Posts to the same family of combined-data endpoints as getEventListDatas and getAllData. All
     * three decode into MultiDataEntry, so that model must accept each of their replies.
     */
    @FormUrlEncoded
    @POST("/device/homepage/v2/YOUR_APP_ID")
    Call<MultiDataEntry> getHomePageCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/addipc/YOUR_APP_ID")
    Call<StringResponseEntry> getAddIPCCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/listnewackplugindata/YOUR_APP_ID")
    Call<ResponseBody> getHeartBitListCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/philips/addhub/YOUR_APP_ID")
    Call<StringResponseEntry> addPhilipsHue(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/philips/gethubs/YOUR_APP_ID")
    Call<HueEntry> getPhilipsHue(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/philips/delhub/YOUR_APP_ID")
    Call<StringResponseEntry> delPhilipsHue(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/philips/sethubname/YOUR_APP_ID")
    Call<StringResponseEntry> setPhilipsHueName(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/deviceaddon/listaddonverbyappver/YOUR_APP_ID")
    Call<PluginResponseEntry> getPluginCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/auth/bindphone/v2/YOUR_APP_ID")
    Call<BindPhoneEntry> bindPhone(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/auth/unbindphone/v2/YOUR_APP_ID")
    Call<BindPhoneEntry> unbindPhone(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/auth/verifybindphone/v3/YOUR_APP_ID")
    Call<BindPhoneEntry> verifyBindPhone(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/auth/bindmail/v3/YOUR_APP_ID")
    Call<StringResponseEntry> bindEmail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/auth/unbindmail/v2/YOUR_APP_ID")
    Call<StringResponseEntry> unbindEmail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/deleteipc/YOUR_APP_ID")
    Call<StringResponseEntry> getDeleteIPCCall(@FieldMap Map<String, Object> params);

    /**
     * 获取局域网下的wifi列表
     */
    @FormUrlEncoded
    @POST("http://192.168.8.1:8077/listwlan")
    Call<DeviceWifiList> getDeviceWifiListCall(@FieldMap Map<String, Object> params);

    /**
     * Posts its form fields to the same local-network host as getDeviceWifiListCall, not to the
     * configured server.
     */
    @FormUrlEncoded
    @POST("http://192.168.8.1:8077/setwifi")
    Call<StringResponseEntry> getCheckDeviceCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/modifyipcjson/YOUR_APP_ID")
    Call<StringResponseEntry> getChangeIPCPassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/threeinone/v2/YOUR_APP_ID")
    Call<MultiDataEntry> getAllData(@FieldMap Map<String, Object> params);

    /**
     * 获取日期控件时间
     */
    @FormUrlEncoded
    @POST("/device/sirentime/YOUR_APP_ID")
    Call<TimePickerEntry> getSirenTimeCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/listeventlist/YOUR_APP_ID")
    Call<EventListData> getEventListCall(@FieldMap Map<String, Object> params);

    /**
     * Same shape as getLanguageList. The complete file address comes from the caller, and the
     * undecoded body must be consumed or closed.
     */
    @GET
    Call<ResponseBody> getLanguageFile(@Url String fileUrl);

    @FormUrlEncoded
    @POST("/auth/modifyuid/YOUR_APP_ID")
    Call<StringResponseEntry> modifyUid(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/auth/modifyuidpsw/YOUR_APP_ID")
    Call<ModifyUidPassword> modifyUidPassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/auth/changepwd/v2/YOUR_APP_ID")
    Call<StringResponseEntry> changePassword(@FieldMap Map<String, Object> params);

    /**
     * Local-network request. This call and getSetStaticIpCall are separate endpoints, so the
     * address mode is chosen by which method the caller invokes; the map carries only the values
     * for that mode.
     */
    @FormUrlEncoded
    @POST("http://192.168.8.1:8077/setdhcp")
    Call<StringResponseEntry> getSetDHCPIpCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/modifyipc/YOUR_APP_ID")
    Call<StringResponseEntry> modifyXiaoHeiCall(@FieldMap Map<String, Object> params);

    /**
     * Local-network counterpart of getSetDHCPIpCall, posting the static address settings as form
     * fields.
     */
    @FormUrlEncoded
    @POST("http://192.168.8.1:8077/setstaticip")
    Call<StringResponseEntry> getSetStaticIpCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/auth/deleteaccount/YOUR_APP_ID")
    Call<StringResponseEntry> getDeleteAccountCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/news/list/YOUR_APP_ID")
    Call<AdEntry> getAdListCall(@FieldMap Map<String, Object> params);

    /**
     * Uses the same path as getCategoryPlugsCallV3 but returns the undecoded body, for callers
     * that parse the reply themselves. Changing the path of one method does not change the other.
     */
    @FormUrlEncoded
    @POST("/device/listspecifypluginsetting/v3/YOUR_APP_ID")
    Call<ResponseBody> getWirlessPlugin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/listrelaysetting/YOUR_APP_ID")
    Call<ResponseBody> getRelayListData(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/listpluginsettingbytype/YOUR_APP_ID")
    Call<ResponseBody> getCategoryPlugsByTypeCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/listdoorsensorsetting/YOUR_APP_ID")
    Call<ResponseBody> getDoorSensorListData(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/listswitchbotsetting/YOUR_APP_ID")
    Call<ResponseBody> getSwitchBotListData(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/deletedoorbellcapture/YOUR_APP_ID")
    Call<StringResponseEntry> getDeleteDoorBellCapCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/listdoorbellcapture/YOUR_APP_ID")
    Call<DoorBell> getDoorBellCapCall(@FieldMap Map<String, Object> params);

    /**
     * Fourth method on the sendcmd path. It returns the raw body instead of a decoded entry, and
     * the caller must close it.
     */
    @FormUrlEncoded
    @POST("/device/sendcmd/YOUR_APP_ID")
    Call<ResponseBody> setPlaySoundSetting(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/listmembersetting/YOUR_APP_ID")
    Call<MemberListEntry> getMemberList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/getintimidationalarmsetting/YOUR_APP_ID")
    Call<SosMessageEntry> getSOSMessageCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/userverifydevicepwd/YOUR_APP_ID")
    Call<StringResponseEntry> verifyMainDevicePassword(@FieldMap Map<String, Object> params);

    /**
     * Local-network password check. It differs from verifyMainDevicePasswordOnDeviceNotExitAP only
     * in its path suffix, so the behaviour is selected by which method is called, not by the map.
     */
    @FormUrlEncoded
    @POST("http://192.168.8.1:8077/passwordauthentication")
    Call<StringResponseEntry> verifyMainDevicePasswordOnDevice(@FieldMap Map<String, Object> params);

    /**
     * Same form-map request as verifyMainDevicePasswordOnDevice, sent to the sibling local-network
     * path.
     */
    @FormUrlEncoded
    @POST("http://192.168.8.1:8077/passwordauthenticationnoexitap")
    Call<StringResponseEntry> verifyMainDevicePasswordOnDeviceNotExitAP(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/auth/verifyunbindphone/v2/YOUR_APP_ID")
    Call<StringResponseEntry> verifyUnBindPhone(@FieldMap Map<String, Object> params);

    /**
     * Posts to a different path from Login but decodes into the same LoginResponse model, so
     * changes to that model affect both calls.
     */
    @FormUrlEncoded
    @POST("/auth/getuserdata/YOUR_APP_ID")
    Call<LoginResponse> getUserDataCall(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/tuya/setuid/YOUR_APP_ID")
    Call<StringResponseEntry> setTuyaUid(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/device/settuyaaccount/YOUR_APP_ID")
    Call<StringResponseEntry> getTuyaAccount(@FieldMap Map<String, Object> params);

    /**
     * Decodes into DeviceStatusEntry. As a plain Call, it can be executed synchronously off the
     * main thread or enqueued for a callback.
     */
    @FormUrlEncoded
    @POST("/device/getdevicestatus/YOUR_APP_ID")
    Call<DeviceStatusEntry> getDeviceStatusForWidget(@FieldMap Map<String, Object> params);

}
