package taldarel.networking

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import taldarel.model.AdherenceChart
import taldarel.model.AdminForm
import taldarel.model.ExerciseResult
import taldarel.model.Assessment
import taldarel.model.Attachment
import taldarel.model.FoodDiaryDay
import taldarel.model.FoodDiaryDrink
import taldarel.model.FoodDiaryEntry
import taldarel.model.FoodItemResult
import taldarel.model.FoodItemSuggestion
import taldarel.model.GuidesFolder
import taldarel.model.Habit
import taldarel.model.LoginResponse
import taldarel.model.Message
import taldarel.model.MessengerChannel
import taldarel.model.Program
import taldarel.model.ProgramListItem
import taldarel.model.ScheduleEvent
import taldarel.model.ScheduleEvents
import taldarel.model.ProgressPhoto
import taldarel.model.ResultRecord
import taldarel.model.ResultTracking
import taldarel.model.Trainer
import taldarel.model.User
import taldarel.model.UserImageResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface PtdAPI {

    @FormUrlEncoded
    @POST("login")
    fun login(@Field("username") username: String, @Field("password") password: String,
              @Field("bundle_id") bundleId: String): Call<LoginResponse>

    @GET("user/profile")
    fun getUserProfile(): Call<User>

    @GET("user/trainers")
    fun getTrainers(): Call<List<Trainer>>

    @FormUrlEncoded
    @POST("user/notification-token")
    fun registerNotificationToken(@Field("platform") platform: String, @Field("token") token: String): Call<ResponseBody>

    @Multipart
    @POST("user/profile-image")
    fun uploadProfileImage(@Part file: MultipartBody.Part): Call<UserImageResponse>

    @GET("trainers/{trainer}/clients/{client}/programs")
    fun getPrograms(@Path("trainer") trainer: Int, @Path("client") client: Int): Call<List<ProgramListItem>>

    @GET("trainers/{trainer}/clients/{client}/programs/{program}")
    fun getProgram(@Path("trainer") trainer: Int, @Path("client") client: Int,
                   @Path("program") programId: Int): Call<Program>

    @GET("trainers/{trainer}/clients/{client}/assessments")
    fun getAssessments(@Path("trainer") trainer: Int, @Path("client") client: Int): Call<List<Assessment>>

    @Multipart
    @POST("trainers/{trainer}/clients/{client}/assessments/sheets/{sheet}/tests/{test}/video")
    fun uploadAssessmentVideo(@Path("trainer") trainer: Int, @Path("client") client: Int, @Path("sheet") sheetId: String,
                              @Path("test") testId: String, @Part file: MultipartBody.Part): Call<ResponseBody>

    @GET("trainers/{trainer}/clients/{client}/forms")
    fun getForms(@Path("trainer") trainer: Int, @Path("client") client: Int): Call<List<AdminForm>>

    @POST("trainers/{trainer}/clients/{client}/forms/{form}")
    fun submitForm(@Path("trainer") trainer: Int, @Path("client") client: Int, @Path("form") formId: Int,
                   @Body answers: Map<String, String>): Call<ResponseBody>

    @GET("trainers/{trainer}/clients/{client}/guides/folders")
    fun getGuidesFolders(@Path("trainer") trainer: Int, @Path("client") client: Int): Call<List<GuidesFolder>>

    @GET("trainers/{trainer}/clients/{client}/guides/files")
    fun getGuidesFiles(@Path("trainer") trainer: Int, @Path("client") client: Int): Call<List<Attachment>>

    @GET("trainers/{trainer}/clients/{client}/events")
    fun getScheduleEvents(@Path("trainer") trainer: Int, @Path("client") client: Int,
                          @Query("from") from: String, @Query("to") to: String): Call<ScheduleEvents>

    @FormUrlEncoded
    @POST("trainers/{trainer}/clients/{client}/events")
    fun addScheduleEvent(@Path("trainer") trainer: Int, @Path("client") client: Int, @Field("date") date: String,
                         @Field("title") title: String, @Field("note") note: String): Call<ScheduleEvent>

    @FormUrlEncoded
    @POST("trainers/{trainer}/clients/{client}/events/{event}/move")
    fun moveScheduleEvent(@Path("trainer") trainer: Int, @Path("client") client: Int, @Path("event") eventId: Int,
                          @Field("date") date: String): Call<ScheduleEvent>

    @DELETE("trainers/{trainer}/clients/{client}/events/{event}")
    fun deleteScheduleEvent(@Path("trainer") trainer: Int, @Path("client") client: Int, @Path("event") eventId: Int): Call<ResponseBody>

    @GET("trainers/{trainer}/clients/{client}/assessments/{assessment}")
    fun getAssessment(@Path("trainer") trainer: Int, @Path("client") client: Int, @Path("assessment") assessmentId: Int): Call<Assessment>
    @GET("trainers/{trainer}/clients/{client}/adherence-chart/{date}")
    fun getAdherenceChart(@Path("trainer") trainer: Int, @Path("client") client: Int,
                          @Path("date") date: String): Call<AdherenceChart>

    @POST("trainers/{trainer}/clients/{client}/adherence-chart/{date}")
    fun saveAdherenceChart(@Path("trainer") trainer: Int, @Path("client") client: Int, @Path("date") date: String,
                           @Body chart: AdherenceChart): Call<AdherenceChart>

    @GET("trainers/{trainer}/clients/{client}/food-diary/days/{date}")
    fun getFoodDiary(@Path("trainer") trainer: Int, @Path("client") client: Int,
                     @Path("date") date: String): Call<FoodDiaryDay>

    @POST("trainers/{trainer}/clients/{client}/food-diary/days/{date}/drinks")
    fun saveFoodDiaryDrinks(@Path("trainer") trainer: Int, @Path("client") client: Int, @Path("date") date: String,
                            @Body drinks: FoodDiaryDrink): Call<FoodDiaryDrink>

    @POST("trainers/{trainer}/clients/{client}/food-diary/entries")
    fun addFoodDiaryEntry(@Path("trainer") trainer: Int, @Path("client") client: Int,
                          @Body entry: FoodDiaryEntry): Call<FoodDiaryEntry>

    @PUT("trainers/{trainer}/clients/{client}/food-diary/entries/{entry}")
    fun updateFoodDiaryEntry(@Path("trainer") trainer: Int, @Path("client") client: Int, @Path("entry") entryId: Int,
                             @Body entry: FoodDiaryEntry): Call<FoodDiaryEntry>

    @DELETE("trainers/{trainer}/clients/{client}/food-diary/entries/{entry}")
    fun deleteFoodDiaryEntry(@Path("trainer") trainer: Int, @Path("client") client: Int,
                             @Path("entry") entryId: Int): Call<ResponseBody>

    @Multipart
    @POST("trainers/{trainer}/clients/{client}/food-diary/entries/{entry}/photo")
    fun uploadFoodDiaryPhoto(@Path("trainer") trainer: Int, @Path("client") client: Int, @Path("entry") entryId: Int,
                             @Part file: MultipartBody.Part): Call<FoodDiaryEntry>

    @GET("trainers/{trainer}/clients/{client}/food-diary/suggestions")
    fun getFoodSuggestions(@Path("trainer") trainer: Int, @Path("client") client: Int,
                           @Query("query") query: String): Call<List<FoodItemSuggestion>>

    @GET("trainers/{trainer}/clients/{client}/food-diary/search")
    fun searchFoodItems(@Path("trainer") trainer: Int, @Path("client") client: Int,
                        @Query("query") query: String): Call<List<FoodItemResult>>
    @GET("trainers/{trainer}/clients/{client}/progress-photos")
    fun getProgressPhotos(@Path("trainer") trainer: Int, @Path("client") client: Int): Call<List<ProgressPhoto>>

    @Multipart
    @POST("trainers/{trainer}/clients/{client}/progress-photos")
    fun uploadProgressPhoto(@Path("trainer") trainer: Int, @Path("client") client: Int, @Part photo: MultipartBody.Part?,
                            @Part("caption") caption: RequestBody, @Part("date") date: RequestBody): Call<ProgressPhoto>

    @DELETE("trainers/{trainer}/clients/{client}/progress-photos/{photo}")
    fun deleteProgressPhoto(@Path("trainer") trainer: Int, @Path("client") client: Int,
                            @Path("photo") photoId: Int): Call<ResponseBody>

    @GET("trainers/{trainer}/clients/{client}/results-tracking")
    fun getResultsTracking(@Path("trainer") trainer: Int, @Path("client") client: Int): Call<List<ResultTracking>>

    @GET("trainers/{trainer}/clients/{client}/results-tracking/{result}")
    fun getResultTracking(@Path("trainer") trainer: Int, @Path("client") client: Int,
                          @Path("result") resultId: Int): Call<ResultTracking>

    @POST("trainers/{trainer}/clients/{client}/results-tracking/{result}/records")
    fun addResultRecord(@Path("trainer") trainer: Int, @Path("client") client: Int, @Path("result") resultId: Int,
                        @Body record: ResultRecord): Call<ResultTracking>

    @PUT("trainers/{trainer}/clients/{client}/results-tracking/{result}/records/{date}/{set}")
    fun updateResultRecord(@Path("trainer") trainer: Int, @Path("client") client: Int, @Path("result") resultId: Int,
                           @Path("date") date: String, @Path("set") setNumber: Int, @Body record: ResultRecord): Call<ResultTracking>

    @DELETE("trainers/{trainer}/clients/{client}/results-tracking/{result}/records/{date}/{set}")
    fun deleteResultRecord(@Path("trainer") trainer: Int, @Path("client") client: Int, @Path("result") resultId: Int,
                           @Path("date") date: String, @Path("set") setNumber: Int): Call<ResultTracking>

    @GET("trainers/{trainer}/clients/{client}/habits")
    fun getHabits(@Path("trainer") trainer: Int, @Path("client") client: Int): Call<List<Habit>>
    @GET("trainers/{trainer}/clients/{client}/exercises/{exercise}/results")
    fun getExerciseResults(@Path("trainer") trainer: Int, @Path("client") client: Int,
                           @Path("exercise") exerciseId: Int): Call<ExerciseResult>

    @POST("trainers/{trainer}/clients/{client}/exercises/{exercise}/results")
    fun addExerciseResult(@Path("trainer") trainer: Int, @Path("client") client: Int, @Path("exercise") exerciseId: Int,
                          @Body record: ResultRecord): Call<ResultRecord>

    @PUT("trainers/{trainer}/clients/{client}/exercises/{exercise}/results/{date}/sets/{set}")
    fun updateExerciseResult(@Path("trainer") trainer: Int, @Path("client") client: Int, @Path("exercise") exerciseId: Int,
                             @Path("date") date: String, @Path("set") setNumber: Int, @Body record: ResultRecord): Call<ResponseBody>

    @DELETE("trainers/{trainer}/clients/{client}/exercises/{exercise}/results/{date}/sets/{set}")
    fun deleteExerciseResult(@Path("trainer") trainer: Int, @Path("client") client: Int, @Path("exercise") exerciseId: Int,
                             @Path("date") date: String, @Path("set") setNumber: Int): Call<ResponseBody>

    @FormUrlEncoded
    @POST("trainers/{trainer}/clients/{client}/events/{event}/checkin")
    fun checkinEvent(@Path("trainer") trainer: Int, @Path("client") client: Int, @Path("event") eventId: Int,
                     @Field("checked_in_as") checkedInAs: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("user/app-rating")
    fun sendAppRating(@Field("rating") rating: Int, @Field("recommend") recommend: Boolean): Call<ResponseBody>

    @POST("user/app-rating/prompt")
    fun recordAppRatingPrompt(): Call<ResponseBody>

    @FormUrlEncoded
    @POST("user/app-feedback")
    fun sendAppFeedback(@Field("feedback") feedback: String, @Field("rating") rating: Int): Call<ResponseBody>

    @FormUrlEncoded
    @POST("user/password/reset")
    fun resetPassword(@Field("username") username: String): Call<ResponseBody>

    @GET("trainers/{trainer}/clients")
    fun getClients(@Path("trainer") trainer: Int): Call<List<User>>
    @GET("trainers/{trainer}/clients/{client}/channels")
    fun getChannels(@Path("trainer") trainer: Int, @Path("client") client: Int): Call<List<MessengerChannel>>

    @GET("trainers/{trainer}/channels")
    fun getTrainerChannels(@Path("trainer") trainer: Int): Call<List<MessengerChannel>>

    @GET("channels/{channel}/messages")
    fun getChannelMessages(@Path("channel") channel: Int): Call<List<Message>>

    @FormUrlEncoded
    @POST("channels/{channel}/messages")
    fun postTextMessage(@Path("channel") channel: Int, @Field("text") text: String): Call<Message>

    @Multipart
    @POST("channels/{channel}/media")
    fun postMediaMessage(@Path("channel") channel: Int, @Part file: MultipartBody.Part,
                         @Part("type") type: RequestBody): Call<Message>
}
