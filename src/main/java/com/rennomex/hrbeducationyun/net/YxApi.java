/*
 * Declares the Retrofit routes for the app's HTTP calls. Each abstract method pairs one server
 * route with a request shape, and the Retrofit instance built from the interface turns each call
 * into an rx Observable that sends the request. Routes are joined at compile time from the prefix
 * constants and literal segments, and all of them are relative to that instance's base URL. Paged
 * lists send page and size as HTTP headers, and uploads use multipart with a converted model part
 * plus a map of file parts. Replies come as ResultMessageEntity/ResultPageEntity, as
 * ResultMessageApiV3Entity, or as bare models and lists.
 */
package com.rennomex.hrbeducationyun.net;

import com.rennomex.hrbeducationyun.db.model.AddClassMomentsReqModel;
import com.rennomex.hrbeducationyun.db.model.AddClassNoticeReqModel;
import com.rennomex.hrbeducationyun.db.model.AddClassSubjectInfoModel;
import com.rennomex.hrbeducationyun.db.model.AddCommentReqModel;
import com.rennomex.hrbeducationyun.db.model.AddMiaoZhaoReqModel;
import com.rennomex.hrbeducationyun.db.model.AddPraiseReqModel;
import com.rennomex.hrbeducationyun.db.model.AddSchoolNoticeReqModel;
import com.rennomex.hrbeducationyun.db.model.AdmInfoModel;
import com.rennomex.hrbeducationyun.db.model.AdvertDataModel;
import com.rennomex.hrbeducationyun.db.model.AppADRespModel;
import com.rennomex.hrbeducationyun.db.model.AppAuthChenJianRespModel;
import com.rennomex.hrbeducationyun.db.model.AppAuthPubRespModel;
import com.rennomex.hrbeducationyun.db.model.AppNewTeaListModel;
import com.rennomex.hrbeducationyun.db.model.AppVersionRespModel;
import com.rennomex.hrbeducationyun.db.model.AttToClassReqModel;
import com.rennomex.hrbeducationyun.db.model.AttendanceCheckClassIdRespModel;
import com.rennomex.hrbeducationyun.db.model.BanJiQuan;
import com.rennomex.hrbeducationyun.db.model.BaseSettingResModel;
import com.rennomex.hrbeducationyun.db.model.BaseSettingRespModel;
import com.rennomex.hrbeducationyun.db.model.ChapterCommonModel;
import com.rennomex.hrbeducationyun.db.model.ChapterRespModel;
import com.rennomex.hrbeducationyun.db.model.ChapterResultModel;
import com.rennomex.hrbeducationyun.db.model.CheckWorkAttendanceReqModel;
import com.rennomex.hrbeducationyun.db.model.CheckWorkAttendanceRespModel;
import com.rennomex.hrbeducationyun.db.model.ChengjiDanRespModel;
import com.rennomex.hrbeducationyun.db.model.ChildInfoModel;
import com.rennomex.hrbeducationyun.db.model.ChildInfoRespModel;
import com.rennomex.hrbeducationyun.db.model.ChildrenNewRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassHomeWorkListRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassIdGetStudentIdReqModel;
import com.rennomex.hrbeducationyun.db.model.ClassIdGetStudentIdRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassInfoModel;
import com.rennomex.hrbeducationyun.db.model.ClassInfoNewReqModel;
import com.rennomex.hrbeducationyun.db.model.ClassInfoNewRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassMomentReqModel;
import com.rennomex.hrbeducationyun.db.model.ClassMomentRespV02Model;
import com.rennomex.hrbeducationyun.db.model.ClassNewRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassNotice4ParentReqModel;
import com.rennomex.hrbeducationyun.db.model.ClassNotice4ParentRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassNotice4TeacherRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassResultModel;
import com.rennomex.hrbeducationyun.db.model.ClassSubjectInfoReqModel;
import com.rennomex.hrbeducationyun.db.model.ClassSubjectInfoRespModel;
import com.rennomex.hrbeducationyun.db.model.ContactNewRespModel;
import com.rennomex.hrbeducationyun.db.model.CoordinateselectRespModel;
import com.rennomex.hrbeducationyun.db.model.CourseScoreModel;
import com.rennomex.hrbeducationyun.db.model.CourseScoreReqModel;
import com.rennomex.hrbeducationyun.db.model.CuoTiRespModel;
import com.rennomex.hrbeducationyun.db.model.DeleteClassNoticeModel;
import com.rennomex.hrbeducationyun.db.model.DeleteMyRelationedModel;
import com.rennomex.hrbeducationyun.db.model.DeleteMyRelationingModel;
import com.rennomex.hrbeducationyun.db.model.DeleteWorkModel;
import com.rennomex.hrbeducationyun.db.model.DutiesIdModel;
import com.rennomex.hrbeducationyun.db.model.EditGroupMembersRespModel;
import com.rennomex.hrbeducationyun.db.model.EditeGroupReqModel;
import com.rennomex.hrbeducationyun.db.model.EditionRespModel;
import com.rennomex.hrbeducationyun.db.model.EducationNoticeRespModel;
import com.rennomex.hrbeducationyun.db.model.ErrorfenXiModel;
import com.rennomex.hrbeducationyun.db.model.FaXianCommentsRespModel;
import com.rennomex.hrbeducationyun.db.model.FaXianSearchModel;
import com.rennomex.hrbeducationyun.db.model.FindJobsDetail;
import com.rennomex.hrbeducationyun.db.model.FindKnowledgeReqModel;
import com.rennomex.hrbeducationyun.db.model.FindKnowledgeRespModel;
import com.rennomex.hrbeducationyun.db.model.FindQuesReqModel;
import com.rennomex.hrbeducationyun.db.model.FindQuesRespModel;
import com.rennomex.hrbeducationyun.db.model.ForgetPwdNew;
import com.rennomex.hrbeducationyun.db.model.GroupManagementRespModel;
import com.rennomex.hrbeducationyun.db.model.HistoryNumTeacherSignInRespModel;
import com.rennomex.hrbeducationyun.db.model.HistoryTeacherSignInRespModel;
import com.rennomex.hrbeducationyun.db.model.HomeWorkFenXirespModel;
import com.rennomex.hrbeducationyun.db.model.HomeWorkPersonReqModel;
import com.rennomex.hrbeducationyun.db.model.HomeWorkPersonRespModel;
import com.rennomex.hrbeducationyun.db.model.HomeWorkReqModel;
import com.rennomex.hrbeducationyun.db.model.HomeWorkTeacherRespModel;
import com.rennomex.hrbeducationyun.db.model.HomeworkAnswerControllerRespModel;
import com.rennomex.hrbeducationyun.db.model.HotRespModel;
import com.rennomex.hrbeducationyun.db.model.IntelligentTestReqModel;
import com.rennomex.hrbeducationyun.db.model.IntelligentTestRespModel;
import com.rennomex.hrbeducationyun.db.model.IssuedNoticeRespModel;
import com.rennomex.hrbeducationyun.db.model.KeChengUrlReqModel;
import com.rennomex.hrbeducationyun.db.model.KeChengUrlRespModel;
import com.rennomex.hrbeducationyun.db.model.KeChengXiangQingReqModel;
import com.rennomex.hrbeducationyun.db.model.KeChengXiangQingRespModel;
import com.rennomex.hrbeducationyun.db.model.KnowPointRespModel;
import com.rennomex.hrbeducationyun.db.model.KnowledgeDetailsRespModel;
import com.rennomex.hrbeducationyun.db.model.KnowledgeListRespModel;
import com.rennomex.hrbeducationyun.db.model.Login4hrbReqModel;
import com.rennomex.hrbeducationyun.db.model.Login4hrbRespModel;
import com.rennomex.hrbeducationyun.db.model.MessageEntity;
import com.rennomex.hrbeducationyun.db.model.MiaoZhaoCommentsReqModel;
import com.rennomex.hrbeducationyun.db.model.MiaoZhaoDetailsRespModel;
import com.rennomex.hrbeducationyun.db.model.MiaoZhaoReportReqModel;
import com.rennomex.hrbeducationyun.db.model.MiaoZhaoReportRespModel;
import com.rennomex.hrbeducationyun.db.model.MingShiReqModel;
import com.rennomex.hrbeducationyun.db.model.MingshiListReqModel;
import com.rennomex.hrbeducationyun.db.model.MingshiListReqNewModel;
import com.rennomex.hrbeducationyun.db.model.MingshiYouKeModel;
import com.rennomex.hrbeducationyun.db.model.ModifyClassSubjectInfoModel;
import com.rennomex.hrbeducationyun.db.model.MyChildModel;
import com.rennomex.hrbeducationyun.db.model.MyCommentListRespModel;
import com.rennomex.hrbeducationyun.db.model.MyRelationResModel;
import com.rennomex.hrbeducationyun.db.model.MyTeacherSignInInformationRespModel;
import com.rennomex.hrbeducationyun.db.model.MyZoneRespModel;
import com.rennomex.hrbeducationyun.db.model.NewGInfoReqModel;
import com.rennomex.hrbeducationyun.db.model.NewTInfoReqModel;
import com.rennomex.hrbeducationyun.db.model.NoticeDetailsReqModel;
import com.rennomex.hrbeducationyun.db.model.NoticeDetailsRespModel;
import com.rennomex.hrbeducationyun.db.model.OnlineWorkAnswerModel;
import com.rennomex.hrbeducationyun.db.model.ParentInfoCodeModel;
import com.rennomex.hrbeducationyun.db.model.ParentInfoModel;
import com.rennomex.hrbeducationyun.db.model.PasswordForgetChangeReqModel;
import com.rennomex.hrbeducationyun.db.model.PersonalInformationRespModel;
import com.rennomex.hrbeducationyun.db.model.PhaseResultModel;
import com.rennomex.hrbeducationyun.db.model.PiYueHomeWorkReqModel;
import com.rennomex.hrbeducationyun.db.model.PiYueHomeWorkRespModel;
import com.rennomex.hrbeducationyun.db.model.QuYuModel;
import com.rennomex.hrbeducationyun.db.model.RecordRespModel;
import com.rennomex.hrbeducationyun.db.model.RecordResultModel;
import com.rennomex.hrbeducationyun.db.model.RefreshDataRespModel;
import com.rennomex.hrbeducationyun.db.model.RefreshReqModel;
import com.rennomex.hrbeducationyun.db.model.RegisterRespModel;
import com.rennomex.hrbeducationyun.db.model.RegisterResultModel;
import com.rennomex.hrbeducationyun.db.model.RegosterCodeReqModel;
import com.rennomex.hrbeducationyun.db.model.RegosterReqModel;
import com.rennomex.hrbeducationyun.db.model.RegosterRespModel;
import com.rennomex.hrbeducationyun.db.model.ReportReqModel;
import com.rennomex.hrbeducationyun.db.model.ReviewReqModel;
import com.rennomex.hrbeducationyun.db.model.ReviewRespModel;
import com.rennomex.hrbeducationyun.db.model.SaoMaReqModel;
import com.rennomex.hrbeducationyun.db.model.SaveImage4ClassMomentsReqModel;
import com.rennomex.hrbeducationyun.db.model.SchoolNoticeRespModel;
import com.rennomex.hrbeducationyun.db.model.ScoreModel;
import com.rennomex.hrbeducationyun.db.model.SearchSchoolInfoModel;
import com.rennomex.hrbeducationyun.db.model.SeeHomeWorkRsepModel;
import com.rennomex.hrbeducationyun.db.model.SendCourseToClassMoentsModel;
import com.rennomex.hrbeducationyun.db.model.ShenHeModel;
import com.rennomex.hrbeducationyun.db.model.SmalltasksRespModel;
import com.rennomex.hrbeducationyun.db.model.SmscodeCheckReqModel;
import com.rennomex.hrbeducationyun.db.model.SmscodeFetchReqModel;
import com.rennomex.hrbeducationyun.db.model.StAssignRespModel;
import com.rennomex.hrbeducationyun.db.model.StageRespModel;
import com.rennomex.hrbeducationyun.db.model.StudentDaoSchoolRespModel;
import com.rennomex.hrbeducationyun.db.model.StudentHistoryRespModel;
import com.rennomex.hrbeducationyun.db.model.StudentToSchoolReqModel;
import com.rennomex.hrbeducationyun.db.model.StudentToSchoolReqModel2;
import com.rennomex.hrbeducationyun.db.model.StudentparentIdModel;
import com.rennomex.hrbeducationyun.db.model.StuentAttstatRepModel;
import com.rennomex.hrbeducationyun.db.model.SubjectResultModel;
import com.rennomex.hrbeducationyun.db.model.SubjectinfoModel;
import com.rennomex.hrbeducationyun.db.model.SutdentAttRepModel;
import com.rennomex.hrbeducationyun.db.model.SutdnetAttstatRespModel;
import com.rennomex.hrbeducationyun.db.model.TeacherGuanLianModel;
import com.rennomex.hrbeducationyun.db.model.TeacherInfoModel;
import com.rennomex.hrbeducationyun.db.model.TeacherSignInRespModel;
import com.rennomex.hrbeducationyun.db.model.TodayZhishi;
import com.rennomex.hrbeducationyun.db.model.TongbuKeChengListReqModel;
import com.rennomex.hrbeducationyun.db.model.TongbuRespModel;
import com.rennomex.hrbeducationyun.db.model.TongbuTopReq;
import com.rennomex.hrbeducationyun.db.model.TzAssignRespModel;
import com.rennomex.hrbeducationyun.db.model.UpdateMiaoZhaoReqModel;
import com.rennomex.hrbeducationyun.db.model.UpdatePasswordReqModel;
import com.rennomex.hrbeducationyun.db.model.UploadVideoModel;
import com.rennomex.hrbeducationyun.db.model.UserDetailsRespModel;
import com.rennomex.hrbeducationyun.db.model.UserNewRespModel;
import com.rennomex.hrbeducationyun.db.model.WorkDetailResModel;
import com.rennomex.hrbeducationyun.db.model.WorkUpStatusModel;
import com.rennomex.hrbeducationyun.db.model.WxBindInfoReqModel;
import com.rennomex.hrbeducationyun.db.model.WxBindInfoRespModel;
import com.rennomex.hrbeducationyun.db.model.WxBindRespModel;
import com.rennomex.hrbeducationyun.db.model.XiaoBenListModel;
import com.rennomex.hrbeducationyun.db.model.XiaoBenListReqModel;
import com.rennomex.hrbeducationyun.db.model.XiaoBenReqModel;
import com.rennomex.hrbeducationyun.db.model.XiaoBenRespModel;
import com.rennomex.hrbeducationyun.db.model.YiXiHuaNew;
import com.rennomex.hrbeducationyun.db.model.YixihuaCommentsReqModel;
import com.rennomex.hrbeducationyun.db.model.YixihuaDetailsRespModel;
import com.rennomex.hrbeducationyun.db.model.YixihuaFbListenReqModel;
import com.rennomex.hrbeducationyun.db.model.YixihuaFbSendReqModel;
import com.rennomex.hrbeducationyun.db.model.YixihuaListRespModel;
import com.rennomex.hrbeducationyun.db.model.YuQiListRespModel;
import com.rennomex.hrbeducationyun.db.model.ZhuanTiKeChengListReqModel;
import com.rennomex.hrbeducationyun.db.model.ZhuanTiReqModel;
import com.rennomex.hrbeducationyun.db.model.ZhuanTiRespModel;
import com.rennomex.hrbeducationyun.db.model.subjectNamelstList;
import com.rennomex.hrbeducationyun.net.api.ResultMessageEntity;
import com.rennomex.hrbeducationyun.net.api.ResultPageEntity;
import com.rennomex.hrbeducationyun.net.apiv3.ResultMessageApiV3Entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * No route starts with a slash, so Retrofit appends each one to the base URL's path, and
 * Retrofit's builder rejects a base URL that does not end in '/'. Every method returns
 * rx.Observable, so the Retrofit builder must register an RxJava 1 call adapter. With that adapter
 * the request is sent when the Observable is subscribed, and each new subscription sends another
 * request.
 */
public interface YxApi {
    /**
     * The prefix constants are compile-time constants, which is what lets them be concatenated
     * inside annotation values. For example, YW + V01 + "moments/praise" yields the relative route
     * "api_app_yw/v01/moments/praise".
     */
    public static final String YX = "api_app_yx/";
    public static final String YW = "api_app_yw/";
    /**
     * Only v01, v02 and v03 have constants. Some routes write v04, v05, v552, v553 or v555 as
     * literals, so changing a constant here does not move those routes.
     */
    public static final String V01 = "v01/";
    public static final String V02 = "v02/";
    public static final String V03 = "v03/";

    /**
     * The AddPraiseReqModel is serialized by the registered converter as the request body. A null
     * body argument makes Retrofit throw IllegalArgumentException while building the request, so
     * nothing is sent.
     */
    @POST(YW + V01 + "moments/praise")
    Observable<ResultMessageEntity> postPraise4ClassMoments(@Body AddPraiseReqModel addPraiseReqModel);

    /**
     * msgId fills a single path segment. Retrofit percent-encodes it, so a '/' inside the id
     * becomes %2F and does not start a new segment. A null msgId throws IllegalArgumentException
     * before any request goes out.
     */
    @DELETE(YW + V01 + "moments/praise/{msgId}")
    Observable<ResultMessageEntity> deletePraise4ClassMoments(@Path("msgId") String msgId);

    /**
     * Unlike the praise routes beside it, the reply decodes straight into the nested
     * ClassMomentRespV02Model.CommentBean type, not a message envelope. The caller therefore gets
     * a comment object back.
     */
    @POST(YW + V01 + "moments/comment")
    Observable<ClassMomentRespV02Model.CommentBean> postComment4ClassMoments(@Body AddCommentReqModel addCommentReqModel);

    /**
     * Registration posts a RegosterReqModel under the YX root with v02 and decodes
     * RegosterRespModel directly, with no shared envelope. The code request for the same
     * auth/regoster path is the separate getAppNewRegosterCode method.
     */
    @POST(YX + V02 + "auth/regoster")
    Observable<RegosterRespModel> getAppNewRegoster(@Body RegosterReqModel regosterReqModel);

    /**
     * Paging goes in the 'page' and 'size' request headers, not in query parameters. Retrofit
     * writes the ints as decimal text, so page 2 and size 20 become the headers page: 2 and size:
     * 20. The filter model rides in the body, so this POST reads a list and its reply is wrapped
     * in ResultPageEntity.
     */
    @POST(YW + "v555/moments/list")
    Observable<ResultPageEntity<List<ClassMomentRespV02Model>>> getClassMoments(@Header("page") int page, @Header("size") int size,
                                                                                @Body ClassMomentReqModel classMomentReqModel);

    /**
     * Posts the same auth/regoster path with a /code suffix and a RegosterCodeReqModel body. The
     * reply is a plain MessageEntity, not the RegosterRespModel of the main registration call.
     */
    @POST(YX + V02 + "auth/regoster/code")
    Observable<MessageEntity> getAppNewRegosterCode(@Body RegosterCodeReqModel regosterReqModel);

    /**
     * The parent-side read passes the notice identity inside a body model, while
     * getClassNoticeDetails4Teacher passes it as a path segment. Both decode into
     * NoticeDetailsRespModel, so the detail screen can share one reply type.
     */
    @POST(YW + V02 + "par/classnotice/read")
    Observable<NoticeDetailsRespModel> getClassNoticeDetails4Parent(@Body NoticeDetailsReqModel noticeDetailsReqModel);

    /**
     * The model goes out through the converter as a part named reqModel, and each map entry
     * becomes a separate part named by its key. HashMap does not guarantee iteration order, so the
     * file parts may not follow insertion order; the methods that take a LinkedHashMap do keep it.
     * A null map is rejected by Retrofit before sending.
     */
    @POST(YW + "v555/moments/send")
    @Multipart
    Observable<ResultMessageEntity> postClassMoments(@Part("reqModel") AddClassMomentsReqModel addClassMomentsReqModel,
                                                     @PartMap HashMap<String, RequestBody> uploadPicFileMap);

    /**
     * A GET on the v02 teacher read route. The message id is the only input and is percent-encoded
     * into the {msgid} segment.
     */
    @GET(YW + V02 + "tea/classnotice/read/{msgid}")
    Observable<NoticeDetailsRespModel> getClassNoticeDetails4Teacher(@Path("msgid") String msgid);

    /**
     * The user id is percent-encoded into the {userId} segment under the YX root, and the reply
     * decodes directly into UserDetailsRespModel.
     */
    @GET(YX + V01 + "details/{userId}")
    Observable<UserDetailsRespModel> getUserDetails(@Path("userId") String userId);

    /**
     * Parent notices are filtered by a ClassNotice4ParentReqModel in the body and paged through
     * the page and size headers. The page envelope wraps a List of ClassNotice4ParentRespModel.
     */
    @POST(YW + V01 + "parent/classnotice/list")
    Observable<ResultPageEntity<List<ClassNotice4ParentRespModel>>> getClassNoticeList4Parent(@Header("page") int page, @Header("size") int size,
                                                                                              @Body ClassNotice4ParentReqModel classNotice4ParentReqModel);

    /**
     * The String parameter is named readType, but Retrofit binds by the annotation name. Its value
     * therefore fills the {classId} segment, and the Java parameter name plays no part in the URL.
     */
    @GET(YW + V01 + "tea/classnotice/list/{classId}")
    Observable<ResultPageEntity<List<ClassNotice4TeacherRespModel>>> getClassNoticeList4Teacher(@Header("page") int page, @Header("size") int size,
                                                                                                @Path("classId") String readType);

    /**
     * Has the same signature and reply type as getClassNoticeList4Teacher and differs only in the
     * beensend segment. The Java parameter named readType again fills the {classId} placeholder.
     */
    @GET(YW + V01 + "tea/classnotice/beensend/{classId}")
    Observable<ResultPageEntity<List<ClassNotice4TeacherRespModel>>> getClassNoticeList4TeacherBeenSent(@Header("page") int page, @Header("size") int size,
                                                                                                        @Path("classId") String readType);

    /**
     * The route sits under tea/classnotice/del even though the method name ends in 4Parent. The
     * notice to remove is identified only by the DeleteClassNoticeModel body.
     */
    @POST(YW + V01 + "tea/classnotice/del")
    Observable<ResultMessageEntity> delClassNoticeDetails4Parent(@Body DeleteClassNoticeModel deleteClassNoticeModel);

    /**
     * Overloaded with the next method, and Java picks between them by the type of the first
     * argument. A String takes this GET and becomes the {userId} segment, while a ReportReqModel
     * takes the POST to the bare report route. Both return the same paged ChengjiDanRespModel
     * list, and the header parameters may sit after the path value because Retrofit binds by
     * annotation, not position.
     */
    @GET(YW + V01 + "tea/homework/report/{userId}")
    Observable<ResultPageEntity<List<ChengjiDanRespModel>>> getChenji(@Path("userId") String userId, @Header("page") int page, @Header("size") int size);

    @POST(YW + V01 + "tea/homework/report")
    Observable<ResultPageEntity<List<ChengjiDanRespModel>>> getChenji(@Body ReportReqModel reportReqModel, @Header("page") int page, @Header("size") int size);

    @GET(YW + V01 + "tea/homework/report/homework/month/{mounth}/{sbujectName}/{classId}")
    Observable<HomeWorkFenXirespModel> getFenXiHeader(@Path("mounth") String mounth, @Path("sbujectName") String sbujectName, @Path("classId") String classId);

    /**
     * Takes only month and class id, with no subject segment, under findsubject. The reply is the
     * single subjectNamelstList type, which the month/subject routes around it can then use.
     */
    @GET(YW + V01 + "tea/homework/report/homework/month/findsubject/{mounth}/{classId}")
    Observable<subjectNamelstList> getsubject(@Path("mounth") String mounth, @Path("classId") String classId);

    /**
     * Paged by the two headers, with readType as the only path value. The reply decodes to a List
     * of SchoolNoticeRespModel, the same type as the keyword search just below.
     */
    @GET(YW + V01 + "tea/innernotice/list/{readType}")
    Observable<ResultPageEntity<List<SchoolNoticeRespModel>>> getSchoolNoticeList(@Header("page") int page,
                                                                                  @Header("size") int size, @Path("readType") String readType);

    /**
     * The keyword is percent-encoded as one segment, so spaces become %20 and a '/' becomes %2F. A
     * search term therefore never adds extra path levels.
     */
    @GET(YW + V01 + "tea/innernotice/search/{keyword}")
    Observable<ResultPageEntity<List<SchoolNoticeRespModel>>> getSearchSchoolNotice(@Header("page") int page,
                                                                                    @Header("size") int size, @Path("keyword") String keyword);

    @GET(YW + V01 + "tea/homework/homework{classId}")
    Observable<ResultPageEntity<List<HomeWorkTeacherRespModel>>> getHomeWork(@Header("page") int page,
                                                                             @Header("size") int size, @Path("classId") String classId);

    //补交页面 的数据
    @GET(YW + V01 + "tea/homework/report/homework/month/nosub/{mounth}/{sbujectName}/{classId}")
    Observable<ResultPageEntity<List<YuQiListRespModel>>> getYuQiList(@Path("mounth") String mounth, @Path("sbujectName") String sbujectName,
                                                                      @Path("classId") String classId, @Header("page") int page, @Header("size") int size);

    /**
     * Uses the same month/subject/class route as the nosub list above but ends in errques, and its
     * items are CuoTiRespModel. The page and size headers come last in the argument list, which is
     * allowed because their position does not matter.
     */
    @GET(YW + V01 + "tea/homework/report/homework/month/errques/{mounth}/{sbujectName}/{classId}")
    Observable<ResultPageEntity<List<CuoTiRespModel>>> getCuoTiList(@Path("mounth") String mounth, @Path("sbujectName") String sbujectName,
                                                                    @Path("classId") String classId, @Header("page") int page, @Header("size") int size);

    /**
     * Unpaged: the reply is a bare List of ErrorfenXiModel for one question id within a month and
     * class. No page or size headers are sent, so the whole list comes back in one response.
     */
    @GET(YW + V01 + "tea/homework/report/homework/quest/mistake/detail/{mounth}/{questId}/{classId}")
    Observable<List<ErrorfenXiModel>> getErrorFenXi(@Path("mounth") String mounth, @Path("questId") String questId,
                                                    @Path("classId") String classId
    );

    //获取全部身份信息
    @GET(YX + V01 + "auth/identities")
    Observable<List<UserNewRespModel>> getUserNew();

    //老师获取所有的班级
    @POST(YX + "v555/tec/teaching/homework/find/classlist")
    Observable<List<ClassResultModel>> getClassList(@Body ClassRespModel classRespModel);

    //获取app的version
    @GET(YX + V01 + "hrbnewinterface/setings/version")
    Observable<AppVersionRespModel> getAppVersion();

    //完善老师个人信息
    @POST(YX + V01 + "auth/relation/tinfo")
    Observable<ResultMessageEntity> postAppNewTInfo(@Body NewTInfoReqModel newTInfoReqModel);

    //完善家长个人信息
    @POST(YX + V01 + "auth/relation/ginfo")
    Observable<ResultMessageEntity> postAppNewGInfo(@Body NewGInfoReqModel newGInfoReqModel);

    /**
     * listed and listing return the same MyRelationResModel list type and differ only in the final
     * segment. Callers tell the two sets apart only by which method they call.
     */
    @GET(YX + V01 + "auth/relation/listed")
    Observable<List<MyRelationResModel>> getAppNewMyRelationed();

    @GET(YX + V01 + "auth/relation/listing")
    Observable<List<MyRelationResModel>> getAppNewMyRelationing();

    /**
     * The parameters are named pager and pagerSize, but they still go out as the page and size
     * headers. The search key fills {areaname}.
     */
    @GET(YX + V02 + "auth/relation/searchscl/{areaname}")
    Observable<ResultPageEntity<List<SearchSchoolInfoModel>>> searchAppNewSchoolInfo(@Path("areaname") String searchKey, @Header("page") int pager, @Header("size") int pagerSize);

    /**
     * Overloaded with the v02 searchAppNewSchoolName further down, and Java chooses by the number
     * of Strings. Two Strings plus two ints reach this v03 route with a user id segment, while one
     * String plus two ints reach the v02 route without it.
     */
    @GET(YX + V03 + "auth/relation/search/hrb/{keywords}/{userid}")
    Observable<ResultPageEntity<List<SearchSchoolInfoModel>>> searchAppNewSchoolName(@Path("keywords") String searchKey, @Path("userid") String userId, @Header("page") int pager, @Header("size") int pagerSize);

    @GET(YW + V01 + "tea/innernotice/beensearch/{keyword} ")
    Observable<ResultPageEntity<List<IssuedNoticeRespModel>>> getIssuedSearchSchoolNotice(@Header("page") int page,
                                                                                          @Header("size") int size, @Path("keyword") String keyword);

    /**
     * No path value at all, only page and size headers. It is the listing counterpart of
     * getIssuedSearchSchoolNotice and shares the IssuedNoticeRespModel item type.
     */
    @GET(YW + V01 + "tea/innernotice/beenlist")
    Observable<ResultPageEntity<List<IssuedNoticeRespModel>>> getIssuedNoticeList(@Header("page") int page,
                                                                                  @Header("size") int size);

    /**
     * Read route under v02, returning the same NoticeDetailsRespModel as the class-notice and
     * education-notice reads.
     */
    @GET(YW + V02 + "tea/innernotice/read/{msgid}")
    Observable<NoticeDetailsRespModel> getIssuerNoticeDetails(@Path("msgid") String msgid);

    /**
     * The sch/outernotice list mirrors the tea/innernotice list in shape: two paging headers and a
     * readType segment. Its items are EducationNoticeRespModel.
     */
    @GET(YW + V01 + "sch/outernotice/list/{readType}")
    Observable<ResultPageEntity<List<EducationNoticeRespModel>>> getEducationNoticeList(@Header("page") int page,
                                                                                        @Header("size") int size, @Path("readType") String readType);

    /**
     * Keyword search on sch/outernotice. The keyword is percent-encoded into one segment, and the
     * results are paged by headers.
     */
    @GET(YW + V01 + "sch/outernotice/search/{keyword}")
    Observable<ResultPageEntity<List<EducationNoticeRespModel>>> getSearchEducationNotice(@Header("page") int page,
                                                                                          @Header("size") int size, @Path("keyword") String keyword);

    /**
     * The v02 read of one outer notice by its message id, decoding to the shared
     * NoticeDetailsRespModel.
     */
    @GET(YW + V02 + "sch/outernotice/read/{msgid}")
    Observable<NoticeDetailsRespModel> getEducationNoticeDetails(@Path("msgid") String msgid);

    //查询老师学科
    @POST(YX + V01 + "tec/teaching/homework/find/subject")
    Observable<SubjectResultModel> getStage(@Body StageRespModel stageRespModel);

    //更新验证码
    @POST(YX + V01 + "auth/password/mobile/updatecode")
    Observable<MessageEntity> forgetAppNewRegosterCode(@Body RegosterCodeReqModel regosterCodeReqModel);

    /**
     * The route has no YX or YW root and starts at v01, so it resolves directly under the base
     * URL. Every route in this interface that lacks a root returns ResultMessageApiV3Entity, and
     * no rooted route does, so the reply envelope follows the route family.
     */
    @POST(V01 + "user/password/forget/change")
    Observable<ResultMessageApiV3Entity<String>> forget(@Body PasswordForgetChangeReqModel passwordForgetChangeReqModel);

    /**
     * Posts a HomeWorkPersonReqModel under the tec/homework/report path and decodes one
     * HomeWorkPersonRespModel, not a list or page envelope.
     */
    @POST(YW + V01 + "tec/homework/report/workstudentlist")
    Observable<HomeWorkPersonRespModel> postPersonList(@Body HomeWorkPersonReqModel homeWorkPersonReqModel);

    /**
     * 老师获取所有班级
     */
    @POST(YX + "manage/tec/regulate/tec/class/classlist")
    Observable<List<ClassInfoNewRespModel>> getClassInfo(@Body ClassInfoNewReqModel classInfoNewReqModel);

    /**
     * 老师添加所教授班级
     */
    @POST(YX + "manage/tec/regulate/tec/class/crt")
    Observable<MessageEntity> addClassSubjectInfo(@Body AddClassSubjectInfoModel addClassSubjectInfoModel);

    /**
     * 老师删除所教授班级
     */
    @POST(YX + "manage/tec/regulate/tec/class/delclass")
    Observable<MessageEntity> deleteClassSubjectInfo(@Body AddClassSubjectInfoModel addClassSubjectInfoModel);

    //学校管理员
    /*老师获取审核班级信信息*/
    @POST(YX + "manage/sch/regulate/users1/teacherRelate1/list/srh")
    Observable<ResultPageEntity<List<AdmInfoModel>>> getAdmIngList(@Header("page") int page, @Header("size") int size);

    /*获取审核班级列表  未通过的退回信息*/
    @POST(YX + "manage/sch/regulate/users1/teacherRelate1/not/pass/list/{nameOrMobile}")
    Observable<ResultPageEntity<List<AdmInfoModel>>> getAdmNoPassList(@Header("page") int page, @Header("size") int size, @Path("nameOrMobile") String nameOrMobile);

    /*获取审核班级列表  关联信息*/
    @POST(YX + "manage/sch/regulate/users1/teacherRelate1/pass/list/{nameOrMobile}")
    Observable<ResultPageEntity<List<AdmInfoModel>>> getAdmPassList(@Header("page") int page, @Header("size") int size, @Path("nameOrMobile") String nameOrMobile);

    /**
     * 老师审核通过 退回状态码
     */
    @POST(YX + "manage/sch/regulate/users1/teacherRelate1/pass/crt")
    Observable<MessageEntity> shenHeInfo(@Body ShenHeModel shenHeInterface);

    /**
     * 学校名称 模糊查询 接口
     */
    @GET(YX + V02 + "auth/relation/search/hrb/{keywords}")
    Observable<ResultPageEntity<List<SearchSchoolInfoModel>>> searchAppNewSchoolName(@Path("keywords") String schoolName, @Header("page") int pager, @Header("size") int pagerSize);

    /**
     * 用户信息提交
     */
    @POST(YW + "personal/relate/applynew/teacher/crt")
    Observable<MessageEntity> putAppNewTeaInfo(@Body TeacherInfoModel teacherInfoModel);

    //带code保存个人信息
    @POST(YX + "v05/auth/relation/ginfo")
    Observable<MessageEntity> putAppNewParCodeInfo(@Body ParentInfoCodeModel parentInfoCodeModel);

    //保存个人信息
    @POST(YX + "v04/auth/relation/ginfo")
    Observable<MessageEntity> putAppNewParInfo(@Body ParentInfoModel parentInfoModel);

    //---------------------------------管理班级------------------------------------------------------------------------------

    //教师移除班级接口
    @DELETE(YX + "personal/relate/applynew/teacher/deleteAssociation/{schoolId}/{status}/{uuid}")
    Observable<ResultMessageEntity> DelGuanLin(@Path("schoolId") String schoolId,
                                               @Path("status") int status, @Path("uuid") String uuid);

    //------------------------------------管理班级结束----------------------------------------------------------------------

    /**
     * 学生到课统计
     */
    @POST(YW + V02 + "par/attendance/selectstatus")
    Observable<SutdnetAttstatRespModel> postStudentStatAttV02(@Body StuentAttstatRepModel stuentAttstatRepModel);

    /**
     * 学生请假前加载接口
     */
    @POST(YW + V02 + "par/attendance/studentattendance")
    Observable<StudentDaoSchoolRespModel> postStudentDaoV2(@Body StudentToSchoolReqModel2 studentToSchoolReqModel2);

    /**
     * A v01 leave request that shares the StudentDaoSchoolRespModel reply type with
     * postStudentDaoV2. It posts StudentToSchoolReqModel, not the 2 variant, so the two calls
     * cannot swap request objects.
     */
    @POST(YW + V01 + "par/attendance/studentattendanceleave")
    Observable<StudentDaoSchoolRespModel> postStudentLeave(@Body StudentToSchoolReqModel studentToSchoolReqModel);

    /**
     * Returns a bare List, not a page envelope, so no page or size headers are declared or sent.
     */
    @POST(YW + V01 + "par/attendance/historystatus")
    Observable<List<StudentHistoryRespModel>> postStudentHistoryAtt(@Body SutdentAttRepModel sutdentAttRepModel);

    /**
     * No parameters are declared, so the request is the fixed v02 pageselect path alone.
     */
    @GET(YW + V02 + "tea/attendance/pageselect")
    Observable<MyTeacherSignInInformationRespModel> getMyTeacherSignIn();

    /**
     * dayOfDate is an int, and Retrofit writes its decimal text into the path. For example, 7
     * produces the route ending in tea/attendance/history/7.
     */
    @GET(YW + V02 + "tea/attendance/history/{dayOfDate}")
    Observable<HistoryTeacherSignInRespModel> getHistoryTeacherSignIn(@Path("dayOfDate") int dayOfDate);

    /**
     * Takes the same int path value as getHistoryTeacherSignIn but uses the v01 mthcount route and
     * decodes HistoryNumTeacherSignInRespModel.
     */
    @GET(YW + V01 + "tea/attendance/mthcount/{dayOfDate}")
    Observable<HistoryNumTeacherSignInRespModel> getHistoryNumTeacherSignIn(@Path("dayOfDate") int dayOfDate);

    /**
     * 上课考勤状态
     */
    @POST(YW + V02 + "tea/attendance/page")
    Observable<TeacherSignInRespModel> postTeacherSignInV02();

    /**
     * 老师主页签到接口
     */
    @POST(YW + V01 + "tea/attendance/page")
    Observable<ResultMessageEntity> postTeacherSignIn();

    /**
     * 老师考勤配置信息参数
     */
    @POST(YW + V02 + "tea/attendance/basicsettings")
    Observable<BaseSettingResModel> postCheckWork(@Body BaseSettingRespModel baseSettingRespModel);

    /**
     * The v01 and v02 joblist routes share parameters and reply type, and only the version segment
     * differs. In both, the argument order is page, size, studentId.
     */
    @GET(YW + V01 + "par/homework/joblist/{studentId}")
    Observable<ResultPageEntity<List<ClassHomeWorkListRespModel>>> getClassHomeWork(@Header("page") int page, @Header("size") int size,
                                                                                    @Path("studentId") String studentId);

    /**
     * The v02 counterpart of getClassHomeWork. Switching between the two changes only which server
     * version handles the same studentId and paging headers.
     */
    @GET(YW + V02 + "par/homework/joblist/{studentId}")
    Observable<ResultPageEntity<List<ClassHomeWorkListRespModel>>> getClassHomeWorkV02(@Header("page") int page, @Header("size") int size,
                                                                                       @Path("studentId") String studentId
    );

    /**
     * 老师考勤-获取到参数
     */
    @GET(YW + V02 + "tea/attendance/basiceselect")
    Observable<CheckWorkAttendanceRespModel> getCheckWork();

    /**
     * 老师考勤-获取到参数（弹框）
     */
    @GET(YW + V02 + "tea/attendance/basiceselect/new")
    Observable<CheckWorkAttendanceRespModel> getDialogCheckWork();

    /**
     * 老师考勤设置坐标
     */
    @GET(YW + V02 + "tea/attendance/coordinateselect")
    Observable<CoordinateselectRespModel> getSettingAttendance();

    /**
     * 老师考勤-保存当前
     */
    @POST(YW + V02 + "tea/attendance/basicsave")
    Observable<CheckWorkAttendanceReqModel> postSetCheckWork(@Body CheckWorkAttendanceReqModel checkWorkAttendanceReqModel);

    /**
     * 老师考勤-查看课堂详情
     */
    @POST(YW + V01 + "attendance/toclassselect")
    Observable<List<AttendanceCheckClassIdRespModel>> getTeacherCheck(@Body ClassIdGetStudentIdRespModel classIdGetStudentIdRespModel);

    /**
     * Posts an AttToClassReqModel to attendance/toclass and gets only a ResultMessageEntity back.
     * getTeacherCheck reads the toclassselect route with a different body type.
     */
    @POST(YW + V01 + "attendance/toclass")
    Observable<ResultMessageEntity> postAttToClass(@Body AttToClassReqModel attToClassReqModel);

    /**
     * 作业是否可删除
     */
    @GET(YW + V01 + "manage/tec/teaching/homework/worklist/candel/{taskId}/{classId}")
    Observable<DeleteWorkModel> canDeleteWork(@Path("taskId") String taskId, @Path("classId") String classId);

    /**
     * 小任务列表
     */
    @GET(YW + V02 + "tea/homework/smalltask{studnetId}")
    Observable<ResultPageEntity<List<SmalltasksRespModel>>> getSmallTask2(@Header("page") int pager, @Header("size") int pagerSize,
                                                                          @Path("studnetId") String studentId);

    /**
     * 标示已读
     */
    @GET(YW + V01 + "tea/homework/smalltask/shoudao/{studnetId}/{id}")
    Observable<ResultMessageEntity> getShouDao(@Path("id") String task, @Path("studnetId") String studnetId);

    /**
     * 确认收到作业
     */
    @GET(YW + V01 + "par/homework/first/get/{taskId}/{studentId}")
    Observable<ResultMessageEntity> signInWorkJobs(@Path("taskId") String taskId, @Path("studentId") String userId);

    /**
     * 提交作业
     */
    @POST(YW + V01 + "par/homework/upstatus")
    Observable<ResultMessageEntity> upStatus(@Body WorkUpStatusModel workUpStatusModel);

    /**
     * The v02 twin of upStatus, with the same WorkUpStatusModel body and the same
     * ResultMessageEntity reply.
     */
    @POST(YW + V02 + "par/homework/upstatus")
    Observable<ResultMessageEntity> upStatusV02(@Body WorkUpStatusModel workUpStatusModel);

    /**
     * 作业点评
     */
    @POST(YW + V01 + "tea/homework/workcorrect1/upd")
    Observable<ReviewRespModel> reviewWorkJobs(@Body ReviewReqModel reqModel);

    /**
     * 待批阅作业
     */
    @GET(YW + V01 + "tea/homework/listjob/{userId}")
    Observable<List<String>> listjob(@Path("userId") String userId);

    /**
     * 获取老师有权限的版本接口
     */
    @POST(YW + V01 + "tea/homework/workassign/comm/srhsembyver")
    Observable<List<RegisterResultModel>> getRegister(@Body RegisterRespModel registerRespModel);

    /**
     * 新建作业
     */
    @POST(YW + "v555/manage/tec/homework/workassign/ques/crt/zuoye")
    Observable<ResultMessageEntity> sendWorkSt(@Body StAssignRespModel stAssignRespModel);

    /**
     * 新建通知
     */
    @POST(YW + "v555/manage/tec/homework/workassign/ques/crt/tongzhi")
    @Multipart
    Observable<ResultMessageEntity> sendWorkTz(@Part("reqModeltz") TzAssignRespModel stuAssignRespModel,
                                               @PartMap LinkedHashMap<String, RequestBody> uploadPicFileMap);

    /**
     * 获取网校页面内容
     */
    @POST(YW + V02 + "kecheng/cloud/next/catalog/srh")
    Observable<MingshiYouKeModel> postMingShi(@Body MingShiReqModel mingShiReqModel);

    //初始化-表格录入
    @GET(YW + V01 + "tea/homework/workassign/comm/homework/init")
    Observable<RecordResultModel> getInitRecord();

    /**
     * 发送作业
     */
    @Multipart
    @POST(YW + "v555/tea/homework/work")
    Observable<ResultMessageEntity> postSendHomeWorkV02(@Part("reqModel") HomeWorkReqModel homeWorkReqModel,
                                                        @PartMap HashMap<String, RequestBody> uploadPicFileMap);

    /**
     * 发送记录接口
     */
    @POST(YW + V01 + "tea/homework/workassign/comm/record")
    Observable<ResultMessageEntity> sendRecord(@Body RecordRespModel recordRespModel);

    /**
     * Unlike most routes here, taskId is a query parameter, so Retrofit appends ?taskId=value to
     * the route. A null taskId is left out of the URL rather than causing an exception.
     */
    @GET(YW + V01 + "manage/tec/teaching/homework/worklist/getwork")
    Observable<WorkDetailResModel> getWork(@Query("taskId") String taskId);

    //获取作业详情
    @GET(YW + "v553/manage/tec/teaching/homework/worklist/workcorrect/stu/task/ques/find")
    Observable<List<FindJobsDetail>> getJobsDetail(@Query("taskId") String taskId
            , @Query("studentId") String studentId
    );

    /**
     * 批阅作业列表
     */
    @POST(YW + V01 + "manage/tec/teaching/homework/worklist/find")
    Observable<ResultPageEntity<List<PiYueHomeWorkRespModel>>> postPiYueList(@Header("page") int pager, @Header("size") int pagerSize, @Body PiYueHomeWorkReqModel piYueHomeWorkReqModel);

    /**
     * 获取所有的网校课程列表
     */
    @POST(YW + V01 + "kecheng/cloud/lesson/srh")
    Observable<ResultPageEntity<List<XiaoBenListModel>>> postMingShiList(@Header("page") int pager, @Header("size") int pagerSize,
                                                                         @Body MingshiListReqModel mingshiListReqModel);

    /**
     * 获取网校页面内容最新的
     */
    @POST(YW + V02 + "kecheng/cloud/next/catalog/srhlist")
    Observable<List<QuYuModel>> getQuYu();

    /**
     * 获取所有的类似于小本的微课列表
     */
    @POST(YW + V01 + "kecheng/cloud/lesson/srhlist")
    Observable<ResultPageEntity<List<XiaoBenListModel>>> postMingShiListNew(@Header("page") int pager, @Header("size") int pagerSize,
                                                                            @Body MingshiListReqNewModel mingshiListReqModel);

    /**
     * 根据条件获取小本列表
     */
    @POST(YW + V01 + "kecheng/xiaoben/list/srh")
    Observable<ResultPageEntity<List<XiaoBenListModel>>> postXiaoBenList(@Header("page") int pager, @Header("size") int pagerSize,
                                                                          @Body XiaoBenListReqModel xiaoBenListReqModel);

    /**
     * 将课程分享到班级圈
     */
    @POST(YW + "v555/kecheng/share")
    Observable<ResultMessageEntity> sendCourseToClassMoents(@Body SendCourseToClassMoentsModel sendCourseToClassMoentsModel);

    /**
     * 上传课程成绩接口
     */
    @POST(YW + V01 + "kecheng/user/score/crt")
    Observable<ResultMessageEntity> postKeChengScore(@Body CourseScoreModel courseScoreModel);

    /**
     * A DELETE whose only input is the student id in the path, with no body. A null id is rejected
     * while the request is being built.
     */
    @DELETE(YX + V01 + "auth/relation/deletechildren/{studentid}")
    Observable<ResultMessageEntity> DelChidld(@Path("studentid") String studentId);

    /**
     * Has the same multipart shape as answerSubmitV02 apart from the version segment and the map
     * type. This one takes a HashMap, whose part order is not fixed, while the v553 variant takes
     * a LinkedHashMap and sends parts in insertion order.
     */
    @Multipart
    @POST(YW + V01 + "par/homework/answersubmit")
    Observable<ResultMessageEntity> answerSubmit(@Part("reqModel") OnlineWorkAnswerModel onlineWorkAnswerModel,
                                                 @PartMap HashMap<String, RequestBody> uploadPicFileMap);

    /**
     * The v553 submit uses a LinkedHashMap, so the file parts go out in the order the caller put
     * them, for example image 1 then image 2.
     */
    @Multipart
    @POST(YW + "v553/par/homework/answersubmit")
    Observable<ResultMessageEntity> answerSubmitV02(@Part("reqModel") OnlineWorkAnswerModel onlineWorkAnswerModel,
                                                    @PartMap LinkedHashMap<String, RequestBody> uploadPicFileMap);

    /**
     * changeTest and getIntelligentTest share the same request and reply models. They differ only
     * in the final route segments, change/ques here and select/ques there.
     */
    @POST(YW + "v555/tea/homework/publish/ai/change/ques")
    Observable<IntelligentTestRespModel> changeTest(@Body IntelligentTestReqModel intelligentTestReqModel);

    /**
     * Belongs to the root-less v01 user/forget family, whose replies are
     * ResultMessageApiV3Entity<String>. The fetch call that pairs with it is fetchSmsCodeForget.
     */
    @POST(V01 + "user/forget/smscode/check")
    Observable<ResultMessageApiV3Entity<String>> checkSmsCodeForget(@Body SmscodeCheckReqModel smscodeCheckReqModel);

    /**
     * The DELETE takes only the comment id, while the matching postMiaoZhaoZan also carries a
     * {type} segment. Removing a praise therefore does not need the type.
     */
    @DELETE(V01 + "comment/{commentId}/praise")
    Observable<ResultMessageApiV3Entity<String>> delectMiaoZhaoZan(@Path("commentId") String commentId);

    /**
     * Deletes a moment by the id in the path. Comment and praise deletions have their own routes,
     * deleteComment4ClassMoments and deletePraise4ClassMoments.
     */
    @DELETE(YW + V01 + "moments/delete/{msgid}")
    Observable<ResultMessageEntity> deleteClassMoments(@Path("msgid") String msgid);

    @DELETE(YW + V01 + "moments/comment/{commentId}")
    Observable<ResultMessageEntity> deleteComment4ClassMoments(@Path("commentId") String commentId);

    /**
     * Removes a group by the id in the path under basic/group. postaddGroup and
     * getEditGroupManagList use the same family with different verbs.
     */
    @DELETE(YX + V01 + "basic/group/delete/{groupId}")
    Observable<ResultMessageEntity> deleteGroupList(@Path("groupId") String groupId);

    /**
     * The reply is DeleteWorkModel, the same type canDeleteWork returns for the same taskId and
     * classId pair on the candel route. A caller can inspect the result of either call the same
     * way.
     */
    @DELETE(YW + V01 + "manage/tec/teaching/homework/worklist/del/{taskId}/{classId}")
    Observable<DeleteWorkModel> deleteWork(@Path("taskId") String taskId, @Path("classId") String classId);

    /**
     * A separate homework/delete route that takes one id and returns a ResultMessageEntity, unlike
     * deleteWork's DeleteWorkModel.
     */
    @DELETE(YW + V01 + "homework/delete/{id}")
    Observable<ResultMessageEntity> deletehomework(@Path("id") String id);

    /**
     * Starts the root-less password reset flow, and its reply is a
     * ResultMessageApiV3Entity<String>. checkSmsCodeForget and forget are the other two routes in
     * this v01 password/sms family.
     */
    @POST(V01 + "user/password/forget/smscode/fetch")
    Observable<ResultMessageApiV3Entity<String>> fetchSmsCodeForget(@Body SmscodeFetchReqModel smscodeFetchReqModel);

    /**
     * The v552 version segment is a literal, so it is not affected by the V01 to V03 constants.
     */
    @POST(YW + "v552/tea/homework/publish/bookcontents/knoledges/find")
    Observable<List<FindKnowledgeRespModel>> findKnowledge(@Body FindKnowledgeReqModel findKnowledgeReqModel);

    /**
     * A v555 literal route that posts a FindQuesReqModel and decodes a single FindQuesRespModel.
     */
    @POST(YW + "v555/tea/homework/publish/knows/find/ques")
    Observable<FindQuesRespModel> findQues(@Body FindQuesReqModel findQuesReqModel);

    /**
     * A YX-rooted password route that decodes a plain MessageEntity. The root-less user/password
     * routes use the V3 envelope instead.
     */
    @POST(YX + V01 + "auth/password")
    Observable<MessageEntity> forgetNewPwd(@Body ForgetPwdNew forgetPwdNew);

    /**
     * A root-less GET with no parameters under the yx/appad family. It wraps one AdvertDataModel,
     * while getAppAD on the bare appad path wraps a list.
     */
    @GET(V01 + "yx/appad/splash")
    Observable<ResultMessageApiV3Entity<AdvertDataModel>> getAdvertData();

    /**
     * Returns every ContactNewRespModel in one unpaged list. The class-filtered variants are
     * getParentByClassId and getTeacherByClassId.
     */
    @GET(YX + V01 + "tea/allteacher")
    Observable<List<ContactNewRespModel>> getAllTeacher();

    @GET(V01 + "yx/appad")
    Observable<ResultMessageApiV3Entity<List<AppADRespModel>>> getAppAD();

    /**
     * getAppNewClassInfo and getAppNewClassList both decode into ClassInfoModel. The list route
     * sits under auth/apply/class and adds a subject segment after the school id.
     */
    @GET(YX + "v555/auth/relation/classinfo/{schoolId}")
    Observable<ClassInfoModel> getAppNewClassInfo(@Path("schoolId") String schoolId);

    @GET(YX + "v555/auth/apply/class/list/{schoolId}/{subject}")
    Observable<ClassInfoModel> getAppNewClassList(@Path("schoolId") String schoolId, @Path("subject") String subject);

    /**
     * The v01 subjectinfo route for one school returns a bare List of SubjectinfoModel.
     */
    @GET(YX + V01 + "auth/relation/subjectinfo/{schoolId}")
    Observable<List<SubjectinfoModel>> getAppNewSubjectInfo(@Path("schoolId") String schoolId);

    /**
     * A POST with no declared body. Retrofit still issues a POST and sends an empty request body.
     */
    @POST(YX + "manage/tec/regulate/tec/class/list")
    Observable<List<AppNewTeaListModel>> getAppNewYeaList();

    /**
     * basic/specia with no further segment returns a BanJiQuan list. basic/specia/{modelName} in
     * getPubSpecia returns an AppAuthPubRespModel instead.
     */
    @GET(YX + V01 + "basic/specia")
    Observable<List<BanJiQuan>> getBanJiQuanSpecia();

    /**
     * Posts a ChapterRespModel to the srhcontentsbybookid route and decodes a single
     * ChapterResultModel.
     */
    @POST(YW + V01 + "tea/homework/workassign/comm/srhcontentsbybookid")
    Observable<ChapterResultModel> getChapter(@Body ChapterRespModel chapterRespModel);

    /**
     * getChildrenNew and getClassNew are parameterless v555 GETs under basic, each returning a
     * bare list.
     */
    @GET(YX + "v555/basic/children")
    Observable<List<ChildrenNewRespModel>> getChildrenNew();

    @GET(YX + "v555/basic/class")
    Observable<List<ClassNewRespModel>> getClassNew();

    /**
     * Posts a ClassSubjectInfoReqModel to the manage route and decodes a bare List of
     * ClassSubjectInfoRespModel.
     */
    @POST(YX + "manage/tec/regulate/tec/class/course/list")
    Observable<List<ClassSubjectInfoRespModel>> getClassSubjectInfo(@Body ClassSubjectInfoReqModel classSubjectInfoReqModel);

    /**
     * The class id is percent-encoded into the isduty segment, and the reply is a single
     * DutiesIdModel.
     */
    @GET(YX + V01 + "basic/isduty/{classId}")
    Observable<DutiesIdModel> getDutiesId(@Path("classId") String classId);

    /**
     * Reads one group's members as a bare List of EditGroupMembersRespModel, keyed by the group id
     * in the path.
     */
    @GET(YX + V01 + "basic/group/details/{groupId}")
    Observable<List<EditGroupMembersRespModel>> getEditGroupManagList(@Path("groupId") String groupId);

    /**
     * Posts an EditionRespModel to srhverbystageandsub and decodes a List of ChapterCommonModel.
     */
    @POST(YW + V01 + "tea/homework/workassign/comm/srhverbystageandsub")
    Observable<List<ChapterCommonModel>> getEdition(@Body EditionRespModel editionRespModel);

    /**
     * A root-less V3 search with the keywords in one encoded segment and no paging headers. It
     * returns a single FaXianSearchModel inside the envelope.
     */
    @GET(V01 + "faxian/search/{keywords}")
    Observable<ResultMessageApiV3Entity<FaXianSearchModel>> getFaxianSearchMolel(@Path("keywords") String keywords);

    /**
     * The unpaged group list under basic/group, a GET with no parameters.
     */
    @GET(YX + V01 + "basic/group/list")
    Observable<List<GroupManagementRespModel>> getGroupManagList();

    /**
     * V3 routes also page through the page and size headers, which here precede the schoolId and
     * roleType path values. Each list item is a HotRespModel.
     */
    @GET(V01 + "yx/miaozhao/hot/{schoolId}/{roleType}")
    Observable<ResultMessageApiV3Entity<List<HotRespModel>>> getHotList(@Header("page") int page, @Header("size") int size,
                                                                       @Path("schoolId") String schoolId, @Path("roleType") String roleType);

    /**
     * Of the three knowledgeId lists, only hot/newest has no paging headers. yx/miaozhao/all and
     * yx/miaozhao/hot/all take page and size, and all three return HotRespModel lists.
     */
    @GET(V01 + "yx/miaozhao/hot/newest/{knowledgeId}")
    Observable<ResultMessageApiV3Entity<List<HotRespModel>>> getHotMiaoZhaoList4Knowledge(@Path("knowledgeId") String knowledgeId);

    /**
     * Posts an IntelligentTestReqModel to the v555 select/ques route. The same request and reply
     * types are used by changeTest.
     */
    @POST(YW + "v555/tea/homework/publish/ai/select/ques")
    Observable<IntelligentTestRespModel> getIntelligentTest(@Body IntelligentTestReqModel intelligentTestReqModel);

    /**
     * A GET on a route whose last fixed segment is crt, decoding into CourseScoreReqModel.
     * postKeChengScore POSTs a CourseScoreModel to the same path without the lessonsId segment.
     */
    @GET(YW + V01 + "kecheng/user/score/crt/{lessonsId}")
    Observable<CourseScoreReqModel> getKeChengScore(@Path("lessonsId") String lessonsId);

    /**
     * Two path values, taskId then studentId, with no paging. The reply is a bare
     * KnowPointRespModel list.
     */
    @GET(YW + V01 + "par/homework/{taskId}/{studentId}")
    Observable<List<KnowPointRespModel>> getKnowPoint(@Path("taskId") String taskId, @Path("studentId") String studentId);

    /**
     * The knowledge id sits before the fixed details segment. Retrofit fills the placeholder
     * wherever it appears in the route.
     */
    @GET(V01 + "yx/knowledge/{knowledgeId}/details")
    Observable<ResultMessageApiV3Entity<KnowledgeDetailsRespModel>> getKnowledgeDetails(@Path("knowledgeId") String knowledgeId);

    /**
     * A paged V3 list keyed by school and role type, with the same argument layout as getHotList.
     */
    @GET(V01 + "yx/knowledge/list/{schoolId}/{roleType}")
    Observable<ResultMessageApiV3Entity<List<KnowledgeListRespModel>>> getKnowledgeList(@Header("page") int page, @Header("size") int size,
                                                                                       @Path("schoolId") String schoolId, @Path("roleType") String roleType);

    /**
     * Paged comments for one miaozhao id. postMiaoZhaoComment writes to the same path with a body.
     */
    @GET(V01 + "miaozhao/{miaozhaoId}/comment")
    Observable<ResultMessageApiV3Entity<List<FaXianCommentsRespModel>>> getMiaoZhaoComments(@Header("page") int page, @Header("size") int size,
                                                                                           @Path("miaozhaoId") String miaozhaoId);

    /**
     * V3 detail read with the id before the fixed details segment, wrapping one
     * MiaoZhaoDetailsRespModel.
     */
    @GET(V01 + "miaozhao/{miaozhaoId}/details")
    Observable<ResultMessageApiV3Entity<MiaoZhaoDetailsRespModel>> getMiaoZhaoDetails(@Path("miaozhaoId") String miaozhaoId);

    @GET(V01 + "yx/miaozhao/all/{knowledgeId}")
    Observable<ResultMessageApiV3Entity<List<HotRespModel>>> getMiaoZhaoList4Knowledge(@Header("page") int page, @Header("size") int size,
                                                                                      @Path("knowledgeId") String knowledgeId);

    /**
     * GET and POST share the miaozhao/report path: this GET returns the report list, and
     * postMiaoZhaoReport posts a MiaoZhaoReportReqModel there.
     */
    @GET(V01 + "miaozhao/report")
    Observable<ResultMessageApiV3Entity<List<MiaoZhaoReportRespModel>>> getMiaoZhaoReportList();

    @GET(V01 + "yx/miaozhao/hot/all/{knowledgeId}")
    Observable<ResultMessageApiV3Entity<List<HotRespModel>>> getMoreHotMiaoZhaoList4Knowledge(@Header("page") int page, @Header("size") int size,
                                                                                             @Path("knowledgeId") String knowledgeId);

    /**
     * The user/my routes for comments, miaozhao and praised are all paged by headers. Only the
     * comment list uses MyCommentListRespModel; the other two return HotRespModel lists.
     */
    @GET(V01 + "user/my/comment")
    Observable<ResultMessageApiV3Entity<List<MyCommentListRespModel>>> getMyCommentList(@Header("page") int page, @Header("size") int size);

    @GET(V01 + "user/my/miaozhao")
    Observable<ResultMessageApiV3Entity<List<HotRespModel>>> getMyMiaoZhaoList(@Header("page") int page, @Header("size") int size);

    @GET(V01 + "user/my/praised")
    Observable<ResultMessageApiV3Entity<List<HotRespModel>>> getMyPraisedList(@Header("page") int page, @Header("size") int size);

    /**
     * A parameterless V3 GET returning a single MyZoneRespModel inside the envelope.
     */
    @GET(V01 + "user/my/zone")
    Observable<ResultMessageApiV3Entity<MyZoneRespModel>> getMyZone();

    /**
     * The v01 and v553 answer routes take the same taskId and studentId and decode the same list
     * type, so switching between them changes only the version segment.
     */
    @GET(YW + V01 + "par/homework/answer/{taskId}/{studentId}")
    Observable<List<HomeworkAnswerControllerRespModel>> getOnlineWorkAnswerList(@Path("taskId") String taskId,
                                                                                @Path("studentId") String studentId);

    @GET(YW + "v553/par/homework/answer/{taskId}/{studentId}")
    Observable<List<HomeworkAnswerControllerRespModel>> getOnlineWorkAnswerListV02(@Path("taskId") String taskId,
                                                                                   @Path("studentId") String studentId);

    /**
     * tea/allparents and par/allteacher both return ContactNewRespModel lists for one class id,
     * under different role segments.
     */
    @GET(YX + V01 + "tea/allparents/{classId}")
    Observable<List<ContactNewRespModel>> getParentByClassId(@Path("classId") String classId);

    /**
     * Parameterless GET under basic, returning a single PersonalInformationRespModel.
     */
    @GET(YX + V01 + "basic/personal")
    Observable<PersonalInformationRespModel> getPersonalInformation();

    @GET(YX + V01 + "basic/specia/{modelName}")
    Observable<AppAuthPubRespModel> getPubSpecia(@Path("modelName") String modelName);

    /**
     * A comprehensive analysis for one task and class, decoding a ScoreModel with no paging.
     */
    @GET(YW + V01 + "tea/homework/report/comprehensive/analyse/{taskId}/{classId}")
    Observable<ScoreModel> getScore(@Path("taskId") String taskId, @Path("classId") String classId);

    /**
     * The v01 and v02 answerfeedback routes take identical path values and return
     * SeeHomeWorkRsepModel lists.
     */
    @GET(YW + V01 + "par/homework/answerfeedback/{taskId}/{studentId}")
    Observable<List<SeeHomeWorkRsepModel>> getSeeHomeWork(@Path("taskId") String taskId, @Path("studentId") String studentId);

    @GET(YW + V02 + "par/homework/answerfeedback/{taskId}/{studentId}")
    Observable<List<SeeHomeWorkRsepModel>> getSeeHomeWorkV02(@Path("taskId") String taskId, @Path("studentId") String studentId);

    /**
     * The route placeholder is func_id and the Java parameter is funcId. Only the annotation
     * string has to match the route.
     */
    @GET(YX + V01 + "basic/authority/{func_id}")
    Observable<AppAuthChenJianRespModel> getSpecia(@Path("func_id") String funcId);

    @GET(YX + V01 + "par/allteacher/{classId}")
    Observable<List<ContactNewRespModel>> getTeacherByClassId(@Path("classId") String classId);

    /**
     * Unpaged V3 list keyed by schoolId then roleType, returning TodayZhishi items.
     */
    @GET(V01 + "yx/knowledge/today/{schoolId}/{roleType}")
    Observable<ResultMessageApiV3Entity<List<TodayZhishi>>> getTodayList(@Path("schoolId") String schoolId,
                                                                        @Path("roleType") String roleType);

    /**
     * Six arguments: the page and size headers, then four path values in route order province,
     * municipality, schoolId, roleType. A null in any of the four path values stops the request
     * before it is sent.
     */
    @GET(V01 + "yx/miaozhao/city/{province}/{municipality}/{schoolId}/{roleType}")
    Observable<ResultMessageApiV3Entity<List<HotRespModel>>> getTongChengList(@Header("page") int page, @Header("size") int size,
                                                                             @Path("province") String province, @Path("municipality") String municipality,
                                                                             @Path("schoolId") String schoolId, @Path("roleType") String roleType);

    /**
     * Same user/wx/bind/info path as postWXInfo. This GET reads a WxBindInfoRespModel, while the
     * POST sends a WxBindInfoReqModel and gets a WxBindRespModel.
     */
    @GET(V01 + "user/wx/bind/info")
    Observable<ResultMessageApiV3Entity<WxBindInfoRespModel>> getWXInfo();

    /**
     * Root-less v02 route with the yixihua id before the details/comment segments, paged by
     * headers.
     */
    @GET(V02 + "yixihua/details/{yixihuaId}/comment")
    Observable<ResultMessageApiV3Entity<List<FaXianCommentsRespModel>>> getYiXiHuaCommentsV2(@Header("page") int page, @Header("size") int size,
                                                                                            @Path("yixihuaId") String yixihuaId);

    /**
     * The v2 detail read shares the details/{yixihuaId} prefix with the comment list above but has
     * no paging.
     */
    @GET(V02 + "yixihua/details/{yixihuaId}")
    Observable<ResultMessageApiV3Entity<YixihuaDetailsRespModel>> getYiXiHuaDetailsV2(@Path("yixihuaId") String yixihuaId);

    /**
     * The unpaged newest list, while yixihua/list is the paged variant with the same schoolId and
     * roleType path values.
     */
    @GET(V02 + "yixihua/newest/{schoolId}/{roleType}")
    Observable<ResultMessageApiV3Entity<List<YiXiHuaNew>>> getYiXiHuaFoundList(@Path("schoolId") String schoolId,
                                                                              @Path("roleType") String roleType);

    /**
     * The paged yixihua list. Headers come first, then schoolId and roleType, and the items are
     * YixihuaListRespModel.
     */
    @GET(V02 + "yixihua/list/{schoolId}/{roleType}")
    Observable<ResultMessageApiV3Entity<List<YixihuaListRespModel>>> getYiXiHuaListV2(@Header("page") int page, @Header("size") int size,
                                                                                     @Path("schoolId") String schoolId, @Path("roleType") String roleType);

    /**
     * The v01 and v02 getphase routes are parameterless GETs returning the same PhaseResultModel
     * list.
     */
    @GET(YX + V01 + "basic/tea/getphase")
    Observable<List<PhaseResultModel>> getphase();

    @GET(YX + V02 + "basic/tea/getphase")
    Observable<List<PhaseResultModel>> getphaseV2();

    /**
     * One student id in the path, returning a single StudentparentIdModel.
     */
    @GET(YX + V01 + "basic/guardianIds/{stuId}")
    Observable<StudentparentIdModel> getstudentId(@Path("stuId") String stuId);

    /**
     * Login under YX v03, decoding Login4hrbRespModel directly with no envelope.
     */
    @POST(YX + V03 + "auth/login")
    Observable<Login4hrbRespModel> loginV3(@Body Login4hrbReqModel login4hrbReqModel);

    /**
     * Posts a ModifyClassSubjectInfoModel to the updatecrt manage route, while class add and
     * delete take AddClassSubjectInfoModel.
     */
    @POST(YX + "manage/tec/regulate/tec/class/updatecrt")
    Observable<MessageEntity> modifyClassSubjectInfo(@Body ModifyClassSubjectInfoModel modifyClassSubjectInfoModel);

    /**
     * The model part here is named miaozhaoReqModel, not reqModel as in the other uploads.
     * Retrofit uses the annotation text as the part name, so the two spellings are not
     * interchangeable.
     */
    @Multipart
    @POST(V01 + "miaozhao")
    Observable<ResultMessageApiV3Entity<String>> postAddMiaoZhao(@Part("miaozhaoReqModel") AddMiaoZhaoReqModel addMiaoZhaoReqModel,
                                                                 @PartMap HashMap<String, RequestBody> uploadPicFileMap);

    /**
     * The body types are named DeleteMyRelationedModel and DeleteMyRelationingModel, but the
     * routes are auth/relation/apply and auth/relation/applying. Only the route decides what the
     * server is asked to do.
     */
    @POST(YX + V01 + "auth/relation/apply")
    Observable<ResultMessageEntity> postAppNewRelationedInfo(@Body DeleteMyRelationedModel deleteMyRelationedModel);

    @POST(YX + V01 + "auth/relation/applying")
    Observable<ResultMessageEntity> postAppNewRelationingInfo(@Body DeleteMyRelationingModel deleteMyRelationingModel);

    /**
     * Posts a ClassIdGetStudentIdReqModel and decodes a list of ClassIdGetStudentIdRespModel. That
     * response type is then accepted as the body of getTeacherCheck.
     */
    @POST(YX + V01 + "basic/student")
    Observable<List<ClassIdGetStudentIdRespModel>> postClassIdGetStudentId(@Body ClassIdGetStudentIdReqModel classIdGetStudentIdReqModel);

    /**
     * Posts a KeChengUrlReqModel to the lesson video route and decodes a single
     * KeChengUrlRespModel.
     */
    @POST(YW + V01 + "kecheng/watch/lesson/video/srh")
    Observable<KeChengUrlRespModel> postKeChengUrl(@Body KeChengUrlReqModel keChengUrlReqModel);

    @POST(YW + V01 + "kecheng/particular/srh")
    Observable<KeChengXiangQingRespModel> postKeChengXiangQing(@Body KeChengXiangQingReqModel keChengXiangQingReqModel);

    /**
     * One POST carries both a path value and a body: the miaozhao id goes into the route and the
     * comment model is serialized as the body.
     */
    @POST(V01 + "miaozhao/{miaozhaoId}/comment")
    Observable<ResultMessageApiV3Entity<String>> postMiaoZhaoComment(@Path("miaozhaoId") String miaozhaoId,
                                                                     @Body MiaoZhaoCommentsReqModel miaoZhaoCommentsReqModel);

    /**
     * Posts a MiaoZhaoReportReqModel to the same path the report-list GET reads.
     */
    @POST(V01 + "miaozhao/report")
    Observable<ResultMessageApiV3Entity<String>> postMiaoZhaoReport(@Body MiaoZhaoReportReqModel miaoZhaoReportReqModel);

    /**
     * Two path values, comment id then type, with no body. Retrofit still sends the POST with an
     * empty request body.
     */
    @POST(V01 + "comment/{commentId}/{type}/praise")
    Observable<ResultMessageApiV3Entity<String>> postMiaoZhaoZan(@Path("commentId") String commentId, @Path("type") String type);

    /**
     * POST with no declared parameters, which Retrofit sends with an empty body. The reply is a
     * bare MyChildModel list.
     */
    @POST(YX + V01 + "auth/relation/mychild")
    Observable<List<MyChildModel>> postMyChild();

    /**
     * Posts a SaoMaReqModel to auth/hrb/saoma and gets a ResultMessageEntity back.
     */
    @POST(YX + V01 + "auth/hrb/saoma")
    Observable<ResultMessageEntity> postSaoMa(@Body SaoMaReqModel saoMaReqModel);

    /**
     * Posts a SaveImage4ClassMomentsReqModel as JSON to moments/image/save, not as a multipart
     * upload.
     */
    @POST(YW + V01 + "moments/image/save")
    Observable<ResultMessageEntity> postSaveImage4ClassMoments(@Body SaveImage4ClassMomentsReqModel saveImage4ClassMomentsReqModel);

    /**
     * The v555 class notice send uses the reqModel part name and a HashMap of file parts, so the
     * file parts have no fixed order.
     */
    @Multipart
    @POST(YW + "v555/tea/classnotice/send")
    Observable<ResultMessageEntity> postSendClassNotice(@Part("reqModel") AddClassNoticeReqModel addClassNoticeReqModel,
                                                        @PartMap HashMap<String, RequestBody> uploadPicFileMap);

    /**
     * The school notice send has the same multipart layout as postSendClassNotice but under v01
     * tea/innernotice. An AddSchoolNoticeReqModel fills the reqModel part.
     */
    @Multipart
    @POST(YW + V01 + "tea/innernotice/send")
    Observable<ResultMessageEntity> postSendSchoolNotice(@Part("reqModel") AddSchoolNoticeReqModel addSchoolNoticeReqModel,
                                                         @PartMap HashMap<String, RequestBody> uploadPicFileMap);

    /**
     * Despite the post prefix in its name, this is a GET, with the int status written as decimal
     * text into the path.
     */
    @GET(YX + "personal/relate/applynew/teacher/association/{status}")
    Observable<List<TeacherGuanLianModel>> postTeacherGuLi(@Path("status") int status);

    /**
     * Posts a TongbuTopReq to the sync/phace route and decodes one TongbuRespModel.
     */
    @POST(YW + V01 + "kecheng/sync/phace/srh")
    Observable<TongbuRespModel> postTongBu(@Body TongbuTopReq tongbuTopReq);

    /**
     * A paged POST: the headers carry page and size, and the TongbuKeChengListReqModel body
     * filters the list.
     */
    @POST(YW + V01 + "kecheng/sync/version/srh")
    Observable<ResultPageEntity<List<XiaoBenListModel>>> postTongBuKeChengList(@Header("page") int pager, @Header("size") int pagerSize,
                                                                               @Body TongbuKeChengListReqModel tongbuKeChengListReqModel);

    /**
     * The write side of user/wx/bind/info. It shares the path with getWXInfo, so only the HTTP
     * method separates read from bind.
     */
    @POST(V01 + "user/wx/bind/info")
    Observable<ResultMessageApiV3Entity<WxBindRespModel>> postWXInfo(@Body WxBindInfoReqModel wxBindInfoReqModel);

    /**
     * Posts a XiaoBenReqModel and decodes one XiaoBenRespModel. postXiaoBenList is the paged list
     * counterpart.
     */
    @POST(YW + V01 + "kecheng/xiaoben/srh")
    Observable<XiaoBenRespModel> postXiaoben(@Body XiaoBenReqModel xiaoBenReqModel);

    /**
     * A root-less v02 comment POST with the yixihua id in the path and the comment model in the
     * body.
     */
    @POST(V02 + "yixihua/{yixihuaId}/comment")
    Observable<ResultMessageApiV3Entity<String>> postYixihuaComment(@Path("yixihuaId") String yixihuaId,
                                                                    @Body YixihuaCommentsReqModel yixihuaCommentsReqModel);

    /**
     * The listen and send feedback routes each take their own request model and both reply with
     * ResultMessageApiV3Entity<String>.
     */
    @POST(V02 + "yixihua/feedback/listen")
    Observable<ResultMessageApiV3Entity<String>> postYixihuaFbListen(@Body YixihuaFbListenReqModel yixihuaFbListenReqModel);

    @POST(V02 + "yixihua/feedback/send")
    Observable<ResultMessageApiV3Entity<String>> postYixihuaFbSend(@Body YixihuaFbSendReqModel yixihuaFbSendReqModel);

    /**
     * postZhuanTi returns one ZhuanTiRespModel, and postZhuanTiList pages the XiaoBenListModel
     * items for the topic.
     */
    @POST(YW + V01 + "kecheng/topic/srh")
    Observable<ZhuanTiRespModel> postZhuanTi(@Body ZhuanTiReqModel zhuanTiReqModel);

    @POST(YW + V01 + "kecheng/topic/list/srh")
    Observable<ResultPageEntity<List<XiaoBenListModel>>> postZhuanTiList(@Header("page") int pager, @Header("size") int pagerSize,
                                                                         @Body ZhuanTiKeChengListReqModel zhuanTiKeChengListReqModel);

    /**
     * Adds a group by posting an EditeGroupReqModel. It belongs to the basic/group family along
     * with list, details and delete.
     */
    @POST(YX + V01 + "basic/group/add")
    Observable<ResultMessageEntity> postaddGroup(@Body EditeGroupReqModel editeGroupReqModel);

    /**
     * Posts a ChildInfoModel and decodes a List of ChildInfoRespModel, not a single object.
     */
    @POST(YX + V01 + "auth/relation/information")
    Observable<List<ChildInfoRespModel>> postchildinfo(@Body ChildInfoModel childInfoModel);

    /**
     * Posts a RefreshReqModel to basic/refresh and decodes one RefreshDataRespModel.
     */
    @POST(YX + V01 + "basic/refresh")
    Observable<RefreshDataRespModel> refreshData(@Body RefreshReqModel refreshReqModel);

    /**
     * Contact search is paged by headers, with the keyword percent-encoded into a single segment.
     */
    @GET(YX + V01 + "search/{keyword}")
    Observable<ResultPageEntity<List<ContactNewRespModel>>> searchContact(@Header("page") int page, @Header("size") int size,
                                                                          @Path("keyword") String keyword);

    /**
     * The two path values, name then type, come before the paging headers, and the route order
     * matches that argument order.
     */
    @GET(YW + V01 + "kecheng/containing/srh/{name}/{type}")
    Observable<ResultPageEntity<List<XiaoBenListModel>>> searchKeCheng(@Path("name") String name, @Path("type") String type,
                                                                       @Header("page") int pager, @Header("size") int pagerSize);

    /**
     * A POST whose only input is the keyword in the path. Retrofit sends an empty body, and paging
     * travels in the headers.
     */
    @POST(YW + V01 + "home/kecheng/cloudv2/lesson/srh/{keyword}")
    Observable<ResultPageEntity<List<XiaoBenListModel>>> searchQuYuList(@Path("keyword") String keyword,
                                                                        @Header("page") int pager, @Header("size") int pagerSize);

    /**
     * Has the same part name and map type as postAddMiaoZhao but posts to miaozhao/update with an
     * UpdateMiaoZhaoReqModel.
     */
    @Multipart
    @POST(V01 + "miaozhao/update")
    Observable<ResultMessageApiV3Entity<String>> updateMiaoZhao(@Part("miaozhaoReqModel") UpdateMiaoZhaoReqModel updateMiaoZhaoReqModel,
                                                                @PartMap HashMap<String, RequestBody> uploadPicFileMap);

    /**
     * A PUT with a JSON body, unlike the other basic/update PUTs below, which carry their value in
     * the path.
     */
    @PUT(YX + V01 + "basic/updatepwd")
    Observable<ResultMessageEntity> updatePassword(@Body UpdatePasswordReqModel updatePasswordReqModel);

    /**
     * Only a part map, with no model part, so each entry key becomes a form-data part name and the
     * map supplies every part of the request.
     */
    @Multipart
    @POST(YX + V01 + "basic/updateuseravatar")
    Observable<ResultMessageEntity> updateUserAvatar(@PartMap HashMap<String, RequestBody> uploadPicFileMap);

    /**
     * The birthday text is written into the path and percent-encoded, so any '/' in it becomes
     * %2F. It does not split the segment.
     */
    @PUT(YX + V01 + "basic/updateuserbirthday/{birthday}")
    Observable<ResultMessageEntity> updateUserBirthday(@Path("birthday") String birthday);

    /**
     * The gender goes in the updatsex route segment. A null gender is rejected before sending.
     */
    @PUT(YX + V01 + "basic/updatsex/{gender}")
    Observable<ResultMessageEntity> updateUserGender(@Path("gender") String gender);

    /**
     * The nickname is encoded into one path segment, so spaces and slashes arrive percent-encoded
     * rather than altering the route.
     */
    @PUT(YX + V01 + "basic/updateusernick/{userNick}")
    Observable<ResultMessageEntity> updateUserNick(@Path("userNick") String userNick);

    /**
     * Posts the same updateuseravatar path as updateUserAvatar, but under the v553 literal, and
     * decodes an UploadVideoModel, not a message envelope.
     */
    @Multipart
    @POST(YX + "v553/basic/updateuseravatar")
    Observable<UploadVideoModel> uploadVideo(@PartMap HashMap<String, RequestBody> uploadFileMap);
}
