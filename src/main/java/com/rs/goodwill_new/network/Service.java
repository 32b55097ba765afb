/*
 * Builds Retrofit clients on OkHttp for the app's back-end services and runs generic JSON calls
 * whose results come back through hook methods. Base URLs live in mutable static fields. Each
 * factory method builds a fresh OkHttpClient with its own settings and returns a Paths proxy bound
 * to one base URL, while Paths maps each endpoint to a relative path and a Gson result type.
 * getJSONObject, getJSONArray, getDecryptedString and solar enqueue a call and report through
 * returnJsonObject, returnJsonArray, returnString or returnError, each tagged with the caller's
 * request ID. The HTTP cache and the Gson instance are created lazily and kept per Service
 * instance.
 */
package com.rs.goodwill_new.network;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.goodwill_new.global.Intercepter;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.markets.GetSetRsrchModel;
import com.rs.goodwill_new.utility.RequestHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Results of the asynchronous helpers reach a caller only through the return hooks, which are
 * empty here, so a caller has to override them in a subclass to see any outcome.
 */
public class Service {

    /**
     * Each int ID pairs with the function-name constant below it. A caller passes the ID as reqID
     * and gets it back unchanged in the result or error hook, which is how concurrent replies can
     * be told apart.
     */
    public static final int fetchBasketsID = 0;
    public static final String fetchBaskets = "FetchBasket";

    public static final int deleteBasketsID = 1;
    public static final String deleteBaskets = "DeleteBasket";

    public static final int FetchScriptBasketID = 2;
    public static final String FetchScriptBasket = "FetchScriptBasket";

    public static final int CreateBasketID = 3;
    public static final String CreateBasket = "CreateBasket";

    public static final int DelScriptToBasketID = 4;
    public static final String DelScriptToBasket = "DelScriptToBasket";

    public static final int AddScriptToBasketID = 5;
    public static final String AddScriptToBasket = "AddScriptToBasket";

    public static final int ModifiyScriptToBasketID = 6;
    public static final String ModifiyScriptToBasket = "ModifiyScriptToBasket";

    /**
     * ScripDataID sits apart from the basket IDs 0 to 6, so its replies cannot be confused with
     * theirs when they share one hook.
     */
    public static final int ScripDataID = 100;
    public static final String ScripData = "ScripData";


    /**
     * These base URLs are public and mutable, so they can be swapped at runtime. Any value handed
     * to Retrofit's baseUrl must end in a slash, or Retrofit rejects it with
     * IllegalArgumentException.
     */
    public static String pushUrl = "http://broadcast.brokerone.example:9080/PushNoti/api/PN/";
    public static String ipo = "http://interactive.brokerone.example:8080/RupeeWSIpo/";
    public static String pnRsrchUrl = "http://broadcast.brokerone.example:9080/MPnResrchServices/api/";
    public static String tickPub = "http://broadcast.brokerone.example:9080/TickPub/api/Tick/";
    public static String mainUrl = "http://interactive.brokerone.example:8080/RupeeSeedWS/";
    public static String mainUrlBO = "http://203.0.113.10:8080/RupeeSeedWS_ICEX/";
    public static String mainUrlMF = "http://203.0.113.10:8080/RupeeSeedWS_ICEX/";
    public static String mainFund = "";
    /**
     * Uses the ws scheme and is not handed to any Retrofit builder in this class.
     */
    public static String webSocket = "ws://wsfeed.marketdata.example:8861";
    public static String hosted = "http://analytics.marketdata.example:8080/FundamentalService/api/";
    public static String chartHtmlUrl = "http://tfc.charts.example/gdwl/";
    /** The Finmarkit page that the Finmrkit screen shows. */
    public static String finmarkit = "https://www.finmarkit.com/";
    public static String solr = "https://data.marketdata.example/solr/scrip/";
    public static String analyticUrl = "http://acast.marketdata.example/DataPub/api/SData/";
    public static String analyticUrlOpt = "http://acast.marketdata.example/DataPub/api/SData/";
    public static String backOf = "https://backoffice.brokertwo.example:8080/staticdata/Wsdl/";
    public static String portfolioUrl = "http://203.0.113.20:11051/PortfolioAPI.svc/";
    public static String modelFund = "http://192.168.2.57/MPnResrchServices/api/PN/";
    public static String uat = "http://analytics.marketdata.example:8080/StaticPub/api/";
    public static String tickPubPL = "http://broadcast.brokerone.example:9080/TickPub/api/Tick/";
    public static String masterDataUrl = "http://analytics.marketdata.example:8080/StaticPub/api/SD/";
    public static String newSearch = "http://broadcast.brokerone.example:9080/DataPub/api/SData/";
    public static String derivative_Scanners = "http://broadcast.brokerone.example:9080/DataPub/api/DRVScan/";
    public static int longDelay = 10;
    public static int shortDelay = 1;
    public static String staticData = "http://analytics.marketdata.example:8080/StaticPub/api/SD/";
    public static String newsAll = "http://news.marketdata.example:8080/RNService/api/RN/";
    public static String fundamentalUrl = "https://analytics.marketdata.example/FundamentalService/api/FS/";
    public static String healthScore = "https://analytics.marketdata.example/HealthScoreService/api/FS/";
    public static String staticScanner = "http://analytics.marketdata.example:8080/StaticPubScanner/api/SD/";
    /**
     * Concatenated once when the class initializes, so reassigning mainUrl later leaves this value
     * unchanged. The getter methods below differ because they read their base field on each call.
     */
    public static String sipPumpCheck = mainUrl + "SIPOrdPumpCheck/";



    public String ISIN = "ISIN_code_s", sector = "Sector_s";
    public String sid = "Sid_s";
    public int isinID = 1;
    /**
     * Shared by every client that getData builds on this instance; provideCache creates it on
     * first use.
     */
    private Cache mCache;
    /**
     * Built on the first call to getGsonParsedList and reused after that, together with gson.
     */
    private GsonBuilder gsonBuilder;
    private Gson gson;
    private String TAG = "Service.class";
    /**
     * Read by solar, which hands it to getData as the Context used to locate the cache directory.
     */
    private Activity activity;

    /**
     * Shares its name with the newSearch field, which Java allows. It appends the ScripData
     * endpoint to that field's current value.
     */
    public static String newSearch() {
        return newSearch + "ScripData";
    }

    /**
     * Each getter reads its base field at call time, so a base URL reassigned at runtime is picked
     * up here, unlike sipPumpCheck.
     */
    public static String getScripData() {
        return analyticUrl + "ScripData";
    }

    public static String getQuotes() {
        return analyticUrl + "Quotes";
    }

    public static String getLiveFeed() {
        return analyticUrl + "LiveFeed";
    }


    /**
     * Same LiveFeed endpoint as getLiveFeed, but on the tickPubPL base.
     */
    public static String getLiveFeedTick() {
        return tickPubPL + "LiveFeed";
    }

    public static String getCorpReport() {
        return analyticUrl + "EODReports";
    }

    public static String getAdvDec() {
        return analyticUrl + "Markets";
    }

    /**
     * Hook for getJSONObject. It receives the response body re-parsed as an org.json object along
     * with the request ID. It is empty here, so the result is dropped unless a subclass overrides
     * it.
     */
    public void returnJsonObject(JSONObject jsonObject, int ReqID) {

    }

    /**
     * Hook for getJSONArray and for solar. solar passes only the docs array, not the whole reply.
     */
    public void returnJsonArray(JSONArray jsonArray, int ReqID) {

    }

    /**
     * Called on an unsuccessful HTTP status, a transport or conversion failure, a body that cannot
     * be re-parsed, or, in getDecryptedString, an empty decryption. It carries only the ID, not
     * the cause.
     */
    public void returnError(int ReqID) {

    }

    /**
     * The Retrofit base is always pushUrl. Timeouts are short: 6 s to connect, 8 s to read and 5 s
     * to write. Unlike getData, it adds no cache and no interceptors.
     */
    public Paths getpushNoti(String baseurl, Context activity) {
        OkHttpClient okhttpclient = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(pushUrl)
                .client(okhttpclient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Paths.class);


    }

    /**
     * The only factory with the offline and online interceptors and a disk cache; its timeouts
     * stay at OkHttp defaults. A new client is built on each call, but all of them share mCache
     * through provideCache. All four request helpers in this class go through this method.
     */
    public Paths getData(String BaseUrl, Context activity) {

        // The offline interceptor is an application interceptor, so it runs for every call,
        // including calls answered from the cache. The online one is a network interceptor and
        // runs only when a request actually reaches the network.
        OkHttpClient okhttpclient = new OkHttpClient.Builder()
                .addInterceptor(Intercepter.offlineInterceptor)
                .addNetworkInterceptor(Intercepter.onlineInterceptor)
                .cache(provideCache(activity))
                .build();

        return new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okhttpclient)
                .build()
                .create(Paths.class);
    }

    /**
     * Builds the cache once per Service instance: a directory named http-cache under the app's
     * cache dir, capped at 10 * 1024 * 1024 = 10,485,760 bytes. If construction throws, the error
     * is reported and null is returned. The next call then tries again, because mCache is still
     * null.
     */
    private Cache provideCache(Context app) {

        if (mCache == null) {
            try {
                mCache = new Cache(new File(app.getCacheDir(), "http-cache"), 10 * 1024 * 1024); // 10 MB
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
        return mCache;
    }

    /**
     * Fixed to pnRsrchUrl, with a one-minute connect timeout, a 30 s read timeout and no cache.
     */
    public Paths getPnRsrchAPI(Context activity) {
        OkHttpClient okhttpclient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(pnRsrchUrl)
                .client(okhttpclient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Paths.class);

    }

    /**
     * Same timeouts as getService, but the base URL is chosen by the caller.
     */
    public Paths getAnalytical(String baseurl, Context activity) {
        OkHttpClient okhttpclient = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseurl)
                .client(okhttpclient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Paths.class);

    }

    /**
     * OkHttp's builder exposes a modifiable interceptor list, so adding to interceptors() takes
     * effect. Interceptors run in the order added: a request passes AddCookiesInterceptor first,
     * and its response reaches ReceivedCookiesInterceptor first.
     */
    public Paths getPortfolio(String baseurl) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS);

        builder.interceptors().add(new AddCookiesInterceptor());
        builder.interceptors().add(new ReceivedCookiesInterceptor());

        return new Retrofit.Builder()
                .baseUrl(baseurl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Paths.class);


    }

    /**
     * Bound to mainUrlMF with the longest connect timeout in this class, five minutes.
     * retryOnConnectionFailure(false) stops OkHttp from silently retrying after connectivity
     * problems, so a failed call surfaces once rather than possibly being sent again.
     */
    public Paths getServiceMF() {
        OkHttpClient okhttpclient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();

        return new Retrofit.Builder()
                .baseUrl(mainUrlMF)
                .client(okhttpclient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Paths.class);
    }

    /**
     * Main client at mainUrl: 2 min to connect, 30 s to read, 5 s to write, with no cache or
     * interceptors.
     */
    public Paths getService(Context activity) {
        OkHttpClient okhttpclient = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(mainUrl)
                .client(okhttpclient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Paths.class);
    }

    /**
     * The IPO client allows 120 s to read, four times the 30 s read timeout of getService.
     */
    public Paths getIPoService() {
        OkHttpClient okhttpclient = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(ipo)
                .client(okhttpclient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Paths.class);
    }

    /**
     * param must be JSON object text. It is parsed synchronously before enqueue, so malformed text
     * or a JSON array throws to the caller instead of reaching returnError. Unlike getJSONArray
     * and getDecryptedString, the body is sent as given, with no service header added.
     */
    public void getJSONObject(Activity activity, String URL, String Function, String param, int reqID) {
        final int ReqID = reqID;
        JsonParser parser = new JsonParser();
        JsonObject gsonObject = parser.parse(param).getAsJsonObject();
        // Function becomes the relative path under URL and is posted through the generic getObject
        // endpoint.
        Call<JsonObject> call = getData(URL, activity).getObject(Function, gsonObject);
        // Retrofit on Android runs enqueue callbacks on the main thread, so the hooks are called
        // there.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    try {

                        // The Gson tree becomes an org.json object by serializing and re-parsing
                        // it. A successful reply with no body makes body() null, and the resulting
                        // exception falls into the catch and then returnError.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        returnJsonObject(jsonObject, ReqID);

                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        returnError(ReqID);

                    }

                } else {
                    returnError(ReqID);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport errors and bodies that Gson cannot convert to a JsonObject both end up
                // here.
                t.printStackTrace();
                returnError(ReqID);
            }
        });

    }

    /**
     * Wraps param with a service header from RequestHeader before sending, and the wrapped text
     * must parse as a JSON object. The reply must be a top-level JSON array, otherwise conversion
     * fails and onFailure reports the error.
     */
    public void getJSONArray(Activity activity, String URL, String Function, String param, int reqID) {
        final int ReqID = reqID;

        RequestHeader requestHeader = new RequestHeader();
        String val = requestHeader.createServiceHeader(activity, param);

        JsonParser parser = new JsonParser();
        JsonObject gsonObject = parser.parse(val).getAsJsonObject();
        Call<JsonArray> call = getData(URL, activity).getArray(Function, gsonObject);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONArray jsonArray = new JSONArray(response.body().toString());
                        returnJsonArray(jsonArray, ReqID);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        returnError(ReqID);
                    }

                } else {
                    returnError(ReqID);
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

                // Unlike getJSONObject, this failure path does not print the throwable; only the
                // ID is signalled.
                returnError(ReqID);
            }
        });
    }

    /**
     * Sends the request with a service header. It then expects a JSON object carrying iv and data
     * fields and passes their decrypted text to returnString.
     */
    public void getDecryptedString(Activity activity, String URL, String Function, String param, int reqID) {
        final int ReqID = reqID;

        RequestHeader requestHeader = new RequestHeader();
        String val = requestHeader.createServiceHeader(activity, param);
        JsonParser parser = new JsonParser();
        JsonObject gsonObject = parser.parse(val).getAsJsonObject();
        Call<JsonObject> call = getData(URL, activity).getObject(Function, gsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    try {

                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // If authCheck returns false, none of the hooks is called for this
                        // request.
                        if (StatMethod.authCheck(activity, jsonObject.toString())) {
                            // A missing iv or data makes getString throw, which leads to the catch
                            // and returnError. Both values are trimmed before decryption.
                            String iv = jsonObject.getString("iv").trim();
                            String data = jsonObject.getString("data").trim();
                            RequestHeader requestHeader = new RequestHeader();

                            String decryptedData = requestHeader.decryptResponse(activity, iv, data);
                            // A null or empty decryption counts as an error, so returnString only
                            // ever receives non-empty text.
                            if (decryptedData == null || decryptedData.equals("")) {
                                returnError(ReqID);
                                return;
                            }
                            returnString(decryptedData, ReqID);

                        }

                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                        returnError(ReqID);

                    }

                } else {
                    returnError(ReqID);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                returnError(ReqID);
            }
        });
    }

    /**
     * Empty hook that receives the plaintext from getDecryptedString along with its request ID.
     */
    public void returnString(String data, int reqID) {

    }


    // Wraps the single parsed object in a list
    public List<?> getGsonParsedList(String responseData, Object jsonType) throws Exception {
        if (gsonBuilder == null)
            gsonBuilder = new GsonBuilder();
        if (gson == null)
            gson = gsonBuilder.create();


        List<?> listObjects = new ArrayList<>();
        // The target class is taken from the runtime class of jsonType, so pass an instance of the
        // type wanted; for example, new Foo() yields a parsed Foo. fromJson is typed from a
        // wildcard class here, so Arrays.asList receives a single Object and returns a fixed-size
        // one-element list, even when the parsed value is itself an array. A null responseData
        // gives a list holding one null.
        listObjects = Arrays.asList(gson.fromJson(responseData, jsonType.getClass()));
        return listObjects;
    }

    // Queries the Solr scrip index and returns the matching docs
    public void solar(int ReqID, int rw, String colName, String stringToSearch, Boolean ExactMatch, String delimeter, String fl, String sort, String sortOrder, String colNameSolr0) {
        try {

            // LinkedHashMap keeps insertion order, so wt, indent, rows, sort, fl and q go out in
            // that order. sort and fl are added only when non-empty. If either is null, the call
            // throws to the outer catch, which reports the error without calling any hook.
            LinkedHashMap<String, String> modifiableMap = new LinkedHashMap<>();
            modifiableMap.put("wt", "json");
            modifiableMap.put("indent", "true");
            modifiableMap.put("rows", rw + "");
            if (!sort.equals("")) {
                // sortOrder is appended after a space, so sort = Sid_s with sortOrder = asc sends
                // sort=Sid_s asc.
                modifiableMap.put("sort", sort + " " + sortOrder);
            }
            if (!fl.equals("")) {
                modifiableMap.put("fl", fl);
            }

            // Both query forms are built, then ExactMatch picks one. With colName = Sector_s and
            // stringToSearch = bank, an exact match gives Sector_s:bank. Otherwise the query is
            // {!q.op=AND df=Sector_s}bank, Solr local params that make the field the default and
            // AND all terms of the search string.
            String colName0 = colName + ":" + stringToSearch;
            // colName is overwritten here, so from this line on it holds the local-params query
            // rather than the field name.
            colName = "{!q.op=AND df=" + colName + "}" + stringToSearch;

            String Query = ExactMatch ? colName0 : colName;

            modifiableMap.put("q", Query);

            final int ReqID1 = ReqID;
            String[] colName0Arr = delimeter.split("||");
            // Goes through getData, so Solr replies share the per-instance HTTP cache and
            // interceptors. The base is the solr field and the path is select.
            getData(solr, activity).solrObj(modifiableMap).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        try {

                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            // Only response.docs reaches the hook; the rest of the reply is
                            // dropped. A reply lacking either key throws and ends in returnError.
                            JSONArray jsonArray = jsonObject.getJSONObject("response").getJSONArray("docs");

                            returnJsonArray(jsonArray, ReqID1);

                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                            returnError(ReqID1);
                        }

                    } else {
                        returnError(ReqID1);
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Transport failure is neither printed nor reported here; only the ID is
                    // signalled.
                    returnError(ReqID1);
                }
            });

        } catch (Exception e) {
            // Catches only errors raised while building the request. Errors after enqueue come
            // through the callbacks above.
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Bound to sipPumpCheck, whose value was fixed when the class loaded, and uses the same
     * timeouts as getService.
     */
    public Paths getSipPumpCheck(Context activity) {
        OkHttpClient okhttpclient = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(sipPumpCheck)
                .client(okhttpclient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Paths.class);
    }


    /**
     * Retrofit interface. Every path is relative to the base URL of the client that built the
     * proxy, so the same method reaches different hosts depending on which factory created it.
     * Gson converts each reply into the declared type, and a body that does not fit that type
     * fails the call through onFailure.
     */
    public interface Paths {
        /*---------------------------
         * UTILITY SYSTEM
         * -------------------------*/

        //Authentication/login
        @POST("authenticate")
        Call<JsonObject> authenticate(@Body JsonObject jsonObject);

        @POST("NetNet/Login")
        Call<JsonObject> login(@Body JsonObject jsonObject);

        @POST("NetNet/LogOff")
        Call<JsonObject> logOff(@Body JsonObject jsonObject);

        @POST("NetNet/GetForgotPasswordParamList")
        Call<JsonObject> paramlist(@Body JsonObject jsonObject);

        @POST("NetNet/AuthenticateUser")
        Call<JsonObject> authenticateuser(@Body JsonObject jsonObject);

        @POST("NetNet/SendForgotpwdRequest")
        Call<JsonObject> help(@Body JsonObject jsonObject);

        /**
         * FData backs companyInfo, fundamental and corpNews, and all three read a JSON array.
         */
        @POST("FData")
        Call<JsonArray> companyInfo(@Body JsonObject jsonObject);

        @POST("NetNet/GetSecretQuestions")
        Call<JsonObject> quest(@Body JsonObject jsonObject);

        @POST("NetNet/SaveUserQuestionMapping")
        Call<JsonObject> savequest(@Body JsonObject jsonObject);

        //PushNReq/getValidOTP
        @POST("PushNReq")
        Call<JsonObject> getValidOtp(@Body JsonObject jsonObject);

        /**
         * Same PushNReq path as getValidOtp, but the reply is read as a bare JSON number.
         */
        @POST("PushNReq")
        Call<Integer> getValidGOtp(@Body JsonObject jsonObject);

        @POST("PushNReq")
        Call<JsonObject> checkVersion(@Body JsonObject jsonObject);

        //Pushnotification Registration
        @POST("PushNReq")
        Call<String> pushNoti(@Body JsonObject jsonObject);

        //Validation of Password
        @POST("PasswordAuth")
        Call<JsonObject> valPwd(@Body JsonObject jsonObject);

        @POST("SD/StockDetails")
        Call<JsonArray> peers(@Body JsonObject jsonObject);

        @POST("SD/StaticData")
        Call<JsonArray> delDetails(@Body JsonObject jsonObject);


        @POST("UnblockUser")
        Call<JsonObject> unblockUser(@Body JsonObject jsonObject);

        @POST("ForgotPassword")
        Call<JsonObject> forgotPwd(@Body JsonObject jsonObject);

        @POST("HS")
        Call<JsonObject> healthScore(@Body JsonObject jsonObject);

        @POST("Stratergy")
        Call<JsonArray> indicesData(@Body JsonObject jsonObject);

        @POST("ActiveScanner")
        Call<JsonArray> mstActInd(@Body JsonObject jsonObject);

        /**
         * GetData is shared by many methods below. They differ only in the declared result type
         * and in the request body each caller builds.
         */
        @POST("GetData")
        Call<JsonArray> resistanceSupportData(@Body JsonObject jsonObject);

        @POST("NetNet/SetAuthenticationStatus")
        Call<JsonObject> checkAuth(@Body JsonObject jsonObject);

        @POST("StaticData")
        Call<JsonArray> fiiDii(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> topGainers(@Body JsonObject jsonObject);

        @POST("Changepassword")
        Call<JsonObject> getChange(@Body JsonObject jsonObject);

        @POST("Signout")
        Call<JsonObject> logout(@Body JsonObject jsonObject);

        /*---------------
         * TRADING SYSTEM
         * ------------*/
        @POST("Trading/GetProfileList")
        Call<JsonObject> watchList(@Body JsonObject jsonObject);

        @POST("Trading/GetProfileScrips")
        Call<JsonObject> watchListScrips(@Body JsonObject jsonObject);

        @POST("Trading/SaveMarketWatchProfile")
        Call<JsonObject> addMarketWatch(@Body JsonObject jsonObject);

        @POST("Trading/RenameMarketWatchProfile")
        Call<JsonObject> renameMarketWatch(@Body JsonObject jsonObject);

        @POST("Trading/GetTradeBook")
        Call<JsonObject> trades(@Body JsonObject jsonObject);

        @POST("Trading/GetStockView")
        Call<JsonObject> getStockView(@Body JsonObject jsonObject);

        @POST("Trading/GetNetPosition")
        Call<JsonObject> positions(@Body JsonObject jsonObject);

        @POST("Trading/GetPeriodicitesForFundsSummary")
        Call<JsonObject> periodicities(@Body JsonObject jsonObject);

        @POST("Trading/GetOrderBook")
        Call<JsonObject> orders(@Body JsonObject jsonObject);

        @POST("Trading/SendPosConvRequest")
        Call<JsonObject> getConvertPos(@Body JsonObject jsonObject);

        /*----------------
         * TRADING SYSTEM
         * -------------*/
        @POST("fundlimit")
        Call<JsonObject> limits(@Body JsonObject jsonObject);

        @POST("Fundlimit/limitDetails")
        Call<JsonObject> limitDetails(@Body JsonObject jsonObject);

        @POST("Orderbook")
        Call<JsonObject> getOrder(@Body JsonObject jsonObject);

        @POST("modifyOrder")
        Call<JsonObject> modifyOrder(@Body JsonObject jsonObject);

        @POST("Tradebook")
        Call<JsonObject> getTrade(@Body JsonObject jsonObject);

        @POST("Netposition")
        Call<JsonObject> position(@Body JsonObject jsonObject);

        @POST("Trading/GetHoldingPortfolio")
        Call<JsonObject> holdings(@Body JsonObject jsonObject);

        @POST("holdingdetails")
        Call<JsonObject> getHolding(@Body JsonObject jsonObject);

        @POST("orderdetails")
        Call<JsonObject> getOrderHistory(@Body JsonObject jsonObject);

        @POST("TradeSummaryFo/index")
        Call<JsonObject> getTradeSummaryFNO(@Body JsonObject jsonObject);

        @POST("TradeSummaryCash/index")
        Call<JsonObject> getTradeSummaryCash(@Body JsonObject jsonObject);

        /*--------------------------
         * BOTH TRADING AND ANALYTIC
         * -------------------------*/
        @POST("Login")
        Call<JsonObject> portfolioLogin(@Body JsonObject jsonObject);

        @POST("PortfolioSummary")
        Call<JsonObject> getPortfolioData(@Body JsonObject jsonObject);

        @POST("HoldingReport")
        Call<JsonObject> getPortfolioHoldingData(@Body JsonObject jsonObject);


        //Analytic Service
        @POST("ScripData")
        Call<JsonObject> getBuySell(@Body JsonObject Param);

        @POST("Quotes")
        Call<JsonObject> futures(@Body JsonObject Param);

        @POST("LiveFeed")
        Call<JsonObject> stratScan(@Body JsonObject Param);

        @POST("Quotes")
        Call<JsonObject> futIndicesData(@Body JsonObject jsonObject);

        //- TECNICAL
        @POST("LiveFeed")
        Call<JsonArray> requestIndex(@Body JsonObject jsonObject);

        @POST("StaticScanner/GetScripDet")
        Call<JsonArray> tech(@Body JsonObject jsonObject);

        @POST("TIScanner")
        Call<JsonArray> techScanner(@Body JsonObject jsonObject);

        @POST("TIScanner")
        Call<JsonObject> techValue(@Body JsonObject jsonObject);

        //NEWS
        @POST("GetRNewsAll")
        Call<JsonArray> allNews(@Body JsonObject jsonObject);

        @POST("EODReports")
        Call<JsonArray> corpData(@Body JsonObject Param);

        @POST("Markets")
        Call<JsonArray> advDecline(@Body JsonObject jsonObject);

        /**
         * tokenSearch and scripSearch share ScripData with getBuySell, which reads an object
         * instead of an array.
         */
        @POST("ScripData")
        Call<JsonArray> tokenSearch(@Body JsonObject jsonObject);

        @POST("ScripData")
        Call<JsonArray> scripSearch(@Body JsonObject jsonObject);

        @POST("Quotes")
        Call<JsonArray> fiveDayDelivery(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonObject> getRsCountData(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> openVsHighLowData(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> unusualPotentialVolumeData(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> riseFallUp(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> circuitBreakersData(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> strongWeakData(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> highLowData(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> spreadChangesData(@Body JsonObject jsonObject);

        /**
         * Stratergy backs indicesData, bullishData, deltaData and neutralData, each reading a JSON
         * array.
         */
        @POST("Stratergy")
        Call<JsonArray> bullishData(@Body JsonObject jsonObject);

        @POST("Stratergy")
        Call<JsonArray> deltaData(@Body JsonObject jsonObject);

        @POST("GetData")
        Call<JsonArray> extraCrktBreakData(@Body JsonObject jsonObject);

        @POST("Stratergy")
        Call<JsonArray> neutralData(@Body JsonObject jsonObject);

        @POST("BuilDS")
        Call<JsonArray> longShortBuild(@Body JsonObject jsonObject);

        @POST("PreNDis")
        Call<JsonArray> premiumDiscount(@Body JsonObject jsonObject);

        @POST("GetModelPortF")
        Call<JsonArray> getRecomm(@Body JsonObject jsonObject);

        @POST("FData")
        Call<JsonArray> fundamental(@Body JsonObject jsonObject);

        @POST("ResearchReport/GetReport")
        Call<JsonArray> reports(@Body JsonObject jsonObject);

        @POST("FData")
        Call<JsonArray> corpNews(@Body JsonObject jsonObject);

        /**
         * The reply is read as a String, so Gson accepts a JSON string or other primitive, and an
         * object or array body fails conversion.
         */
        @POST("OHLCInt")
        Call<String> timeSales(@Body JsonObject jsonObject);

        @POST("OILimit")
        Call<JsonArray> optIntLimit(@Body JsonObject jsonObject);

        @POST("RollOver")
        Call<JsonArray> rollOverPerc(@Body JsonObject jsonObject);

        @POST("ActivePCRatio")
        Call<JsonArray> activePCRatio(@Body JsonObject jsonObject);

        @POST("PN/GetCategory")
        Call<JsonArray> rsrchCat(@Body JsonObject jsonObject);

        /**
         * Gson builds one GetSetRsrchModel for each element of the reply array.
         */
        @POST("noticlient/GetResearchMsg")
        Call<List<GetSetRsrchModel>> rsrchMsgs(@Body JsonObject jsonObject);

        @POST("noticlient/GetGenMsg")
        Call<JsonArray> gnrlMsgs(@Body JsonObject jsonObject);

        /*---------------
         * WATCHLIST
         * --------------------*/

        @POST("watchList/getWLLstNames")
        Call<JsonObject> getWatchlistNames(@Body JsonObject jsonObject);

        @POST("watchList/addMktWatchStock")
        Call<JsonObject> addScrip(@Body JsonObject jsonObject);

        @POST("watchList/getWLDetails")
        Call<JsonObject> getWatchScrips(@Body JsonObject jsonObject);

        @POST("watchList/delSymFrmWL")
        Call<JsonObject> delScrip(@Body JsonObject jsonObject);

        @POST("watchList/createWL")
        Call<JsonObject> addWatch(@Body JsonObject jsonObject);

        @POST("watchList/delWL")
        Call<JsonObject> delWatch(@Body JsonObject jsonObject);

        @POST("watchList/renameWL")
        Call<JsonObject> renameWatch(@Body JsonObject jsonObject);

        /**
         * Four methods post to Alert. The caller picks one by the reply shape it expects: an
         * object, an array or a string.
         */
        @POST("Alert")
        Call<JsonObject> addAlert(@Body JsonObject jsonObject);

        @POST("Alert")
        Call<String> deleteAlert(@Body JsonObject jsonObject);

        @POST("Alert")
        Call<JsonArray> alert(@Body JsonObject jsonObject);

        @POST("Alert")
        Call<String> alertsString(@Body JsonObject jsonObject);

        /*------------------
         * IPO SYSTEM
         * -------------------*/
        @POST("GuestReg")
        Call<JsonObject> guestReg(@Body JsonObject jsonObject);

        @POST("IPO")
        Call<JsonArray> iPO(@Body JsonObject jsonObject);

        @POST("IpoListings")
        Call<JsonObject> getIpo(@Body JsonObject jsonObject);

        @POST("IpoListings/CategoryMaster")
        Call<JsonObject> getCategoryMaster(@Body JsonObject jsonObject);

        @POST("IpoOrderDetails/index")
        Call<JsonObject> getdetailsipo(@Body JsonObject jsonObject);

        @POST("MastersData")
        Call<JsonArray> masterData(@Body JsonObject jsonObject);

        @POST("IpoOrderEntry/index")
        Call<JsonObject> getIpoOrderEntry(@Body JsonObject body);

        /*--------------------------
         * BACK_OFFICE SERVICES
         * -------------------------*/

        @POST("getBalance")
        Call<JsonObject> getBalance(@Body JsonObject body);

        @POST("IpoOrderbook")
        Call<JsonObject> getIpoOrder(@Body JsonObject body);

        @POST("IpoCancelOrder")
        Call<JsonObject> getIpoOrderCancel(@Body JsonObject body);

        @POST("Trading/GetSecurityInfo")
        Call<JsonObject> getSecInfo(@Body JsonObject body);

        @POST("GetBankDetails")
        Call<JsonObject> getBankDetails(@Body JsonObject body);

        @POST("PayStatus/PayIn")
        Call<JsonObject> getPayInStatus(@Body JsonObject body);

        @POST("PayStatus/PayOut")
        Call<JsonObject> getPayoutStatus(@Body JsonObject body);

        @POST("EDISTransaction/index")
        Call<JsonObject> setConsent(@Body JsonObject body);

        @POST("ConvtoDel/index")
        Call<JsonObject> convert(@Body JsonObject body);

        @POST("EDISTransaction/reqInquiry")
        Call<JsonObject> getEdisEnquiry(@Body JsonObject body);

        @POST("EDISTransaction/eDISdetails")
        Call<JsonObject> getEdisInfo(@Body JsonObject body);

        @POST("EDISTransaction/BOTpinGen")
        Call<JsonObject> getPin(@Body JsonObject body);

        @POST("MarketStatusDisplay/index")
        Call<JsonObject> getMktStatus(@Body JsonObject body);

        @POST("McxExchMessages/index")
        Call<JsonObject> getExchMsg(@Body JsonObject body);

        @POST("McxSecurityInfo")
        Call<JsonObject> getContractInfo(@Body JsonObject body);

        @POST("SipOrderBook ")
        Call<JsonObject> getOrderSIP(@Body JsonObject body);

        @POST("SIPCancelOrd")
        Call<JsonObject> getSIPCancel(@Body JsonObject body);

        @POST("SIPorderReq")
        Call<JsonObject> sipOrderEntry(@Body JsonObject body);

        @POST("SIPpumpChk")
        Call<JsonObject> getSipPumpCheck(@Body JsonObject body);

        /**
         * A GET rather than a POST, so every argument becomes a query parameter named by its
         * annotation. Retrofit leaves out any parameter whose value is null.
         */
        @GET("JSON_Global.cfm")
        Call<JsonObject> getPLUrl(@Query("USERNAME") String username, @Query("password") String password, @Query("TO_DATE") String toDate, @Query("COCD1") String coCd, @Query("client_code") String clientCode, @Query("finyear") String finYear);

        /**
         * {controller} is filled from the controller argument, so one method can reach any
         * endpoint under the base URL. In these signatures the body comes first and the path
         * second, the reverse of getObject.
         */
        @POST("{controller}")
        Call<JsonObject> getTrailOrder(@Body JsonObject jsonObject,
                                       @Path("controller") String controller);

        @POST("{controller}")
        Call<JsonObject> orderEntry(@Body JsonObject jsonObject, @Path("controller") String controller);


        @POST("{controller}")
        Call<JsonObject> getFundTransfer(@Body JsonObject jsonObject, @Path("controller") String controller);

        @POST("{controller}")
        Call<JsonObject> getCallApi(@Body JsonObject jsonObject, @Path("controller") String controller);

        @POST("PayOut/payoutResp")
        Call<JsonObject> getFundTransferPayOut(@Body JsonObject jsonObject);

        @POST("{controller}")
        Call<JsonObject> getFundDetails(@Body JsonObject jsonObject, @Path("controller") String controller);

        @POST("{controller}")
        Call<JsonObject> getCancel(@Body JsonObject jsonObject, @Path("controller") String controller);

        @POST("{controller}")
        Call<JsonObject> getIpoOrderModify(@Body JsonObject body, @Path("controller") String controller);

        @POST("LedgerReport/index")
        Call<JsonObject> getLedger(@Body JsonObject jsonObject);

        /**
         * Used by getJSONObject and getDecryptedString, with the caller's Function as the path.
         */
        @POST("{path}")
        Call<JsonObject> getObject(@Path("path") String url, @Body JsonObject jsonObject);

        /**
         * Used by getJSONArray, with the caller's Function as the path.
         */
        @POST("{path}")
        Call<JsonArray> getArray(@Path("path") String url, @Body JsonObject jsonObject);

        /**
         * Used by solar; each map entry becomes one query parameter on the select request.
         */
        @GET("select")
        Call<JsonObject> solrObj(@QueryMap LinkedHashMap<String, String> params);

        /**
         * Each element of fq is sent as its own fq parameter, so a list of two filters adds fq
         * twice. A plain HashMap gives no fixed order for the other parameters.
         */
        @GET("select")
        Call<JsonObject> solrObjS(@QueryMap HashMap<String, String> params, @Query("fq") List<String> fq);

        /*-------------------------------
         * MUTUAL FUND NETSERVICE
         * ------------------------------*/

        @POST("MfSearchScheme/mfschemetyp/")
        Call<JsonObject> getMFCategory(@Body JsonObject body);


        @POST("MfSearchScheme/mfAmcCode/")
        Call<JsonObject> getMFAMC(@Body JsonObject body);

        @POST("MfSearchScheme/mfschemeName/")
        Call<JsonObject> srchSchemeName(@Body JsonObject body);


        @POST("MfSearchScheme/mfSearchSchemedetails/")
        Call<JsonObject> getSchemeDetails(@Body JsonObject body);

        @POST("MfSearchScheme/mfSchemedetails/")
        Call<JsonObject> getMFScheme(@Body JsonObject body);

        //Mandate Details
        @POST("MfUtils/MandateOrderBook")
        Call<JsonObject> getMandatebook(@Body JsonObject body);

        @POST("MfUtils/MandateId")
        Call<JsonObject> createMFMandate(@Body JsonObject body);

        @POST("MfUtils/mfFundLimit")
        Call<JsonObject> getMFLimits(@Body JsonObject body);

        @POST("MfReport/MfOrderbook")
        Call<JsonObject> getMfOrderbook(@Body JsonObject body);

        //PlaceOrder
        @POST("MfOrders/normal/")
        Call<JsonObject> placeMFNormalOrder(@Body JsonObject body);

        @POST("MfOrders/sip")
        Call<JsonObject> placeMFXSIP(@Body JsonObject body);

        /**
         * MF/MFData reads a JSON array, unlike the object replies of the other mutual fund
         * endpoints in this group.
         */
        @POST("MF/MFData")
        Call<JsonArray> MF(@Body JsonObject jsonObject);

        @POST("MfSearchScheme/mfSchemeFlag/")
        Call<JsonObject> getMFSchemeFlag(@Body JsonObject body);

    }

}
