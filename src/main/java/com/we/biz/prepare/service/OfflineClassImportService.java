/*
 * Imports a classroom-recording ZIP uploaded by a teacher and rebuilds the stored classroom record
 * from the XML files inside it. fileUpload saves the archive under a path built from the user and
 * school ids, unzips it, and pushes the archive to the file server. If the archive holds the
 * classroom-record XML, the log, work, discussion, classroom-test and praise XMLs are then
 * replayed against that record in a fixed order: the old info rows are cleared first, release ids
 * are filled in next, and the new info rows are batch-inserted last. A big-data-collect message
 * and an asynchronous statistics run follow. The unzip folder, the ZIP and its renamed .recx copy
 * are deleted in a finally block, and deleteClassroomInfo(long) reuses the same clearing steps to
 * remove a stored record entirely.
 */
package com.we.biz.prepare.service;

import com.tfedu.discuss.service.offline.IBuildDiscussionFileService;
import com.tfedu.discuss.service.offline.IDiscussionDubboService;
import com.tfedu.fileserver.config.Config;
import com.tfedu.fileserver.service.FilePathService;
import com.tfedu.fileserver.util.HttpUtil;
import com.tfedu.fileserver.util.ZhlResourceCenterWrap;
import com.we.base.classroom.dto.ClassroomRecordDto;
import com.we.base.classroom.dto.ClassroomRecordInfoDto;
import com.we.base.classroom.param.LogAddParam;
import com.we.base.classroom.service.IClassroomRecordBaseService;
import com.we.base.classroom.service.IClassroomRecordInfoBaseService;
import com.we.base.common.enums.DiscussionTypeEnum;
import com.we.base.common.enums.ModuleTypeEnum;
import com.we.base.common.enums.ResourceTypeEnum;
import com.we.base.common.enums.TopicTypeEnum;
import com.we.base.message.dto.MessageDto;
import com.we.base.message.service.IMessageSender;
import com.we.base.release.dto.ReleaseDto;
import com.we.biz.classroom.service.IClassroomRecordOfflineBizService;
import com.we.biz.classroom.service.IClassroomStudentStatisticsBizService;
import com.we.biz.classroom.service.ILogBizService;
import com.we.biz.praise.service.IPraiseBizService;
import com.we.biz.prepare.param.BigDataCollect;
import com.we.biz.prepare.service.util.ClassImportConstant;
import com.we.biz.prepare.service.util.FileUtil;
import com.we.biz.prepare.service.util.UploadUtil;
import com.we.biz.prepare.service.util.XStreamHandler;
import com.we.biz.user.dto.SchoolInfoDto;
import com.we.biz.user.service.IUserOrganizationService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.DateTimeUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.util.BeanTransferUtil;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpSession;

import net.tfedu.business.matching.dto.classroom.ClassroomTestDto;
import net.tfedu.work.dto.WorkDto;
import net.tfedu.work.dto.classroom.ClassroomInfoDelete;
import net.tfedu.work.service.IWorkOfflineBizService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class OfflineClassImportService implements IOfflineClassImportService {


	@Autowired
	private IClassroomRecordOfflineBizService classroomRecordOfflineBizService;

	@Autowired
	private IClassroomRecordBaseService classroomRecordBaseService;

	@Autowired
	IClassroomRecordInfoBaseService classroomRecordInfoBaseService;

	@Autowired
	private IWorkOfflineBizService workOfflineBizService;

	@Autowired
	private IUserOrganizationService userOrganizationService;

	@Autowired
	private IPraiseBizService praiseBizService;

	@Autowired
	private ILogBizService logBizService;

	@Autowired
	private FilePathService filePathService;

	@Autowired
	private IBuildDiscussionFileService buildDiscussionFileService;

	@Autowired
	private IClassroomStudentStatisticsBizService classroomStudentStatisticsBizService;

	@Autowired
	private IDiscussionDubboService discussionDubboService;

	@Autowired
	IIdGen idGen;
	@Autowired
	IMessageSender messageSender;
	@Autowired
	private Config config;

	@Override
	public boolean fileUpload(MultipartFile file, long userId, HttpSession session) {
		SchoolInfoDto schoolByUserId = userOrganizationService.getSchoolByUserId(userId);
		// The save path is built from the school id, so a user with no school is rejected before
		// anything is written.
		if (Util.isEmpty(schoolByUserId)) {
			throw ExceptionUtil.bEx("用户没有关联学校！");
		}
		String savePath = ClassImportConstant.getZipUploadPath(userId, schoolByUserId.getId());
		// These start empty so that the finally block can always build its delete paths, even when
		// the upload throws before they are assigned.
		String zipPath = "";
		String basePath = "";
		String unzipPath = "";
		try {
			List list = CollectionUtil.list();
			String zipFileName = UploadUtil.upload(file, session, savePath);
			zipPath = savePath + File.separator + zipFileName;
			// The zip and unzip paths are relative to the web application's real root, so every
			// file access below prefixes them with basePath.
			basePath = session.getServletContext().getRealPath("/");
			unzipPath = ClassImportConstant.getUnzipPathByFullPath(zipPath);
			if (zipFileName.length() > 0) {
				//解压
				FileUtil util = new FileUtil();
				util.unzip(basePath, zipPath, unzipPath);
				String classroomrecord_xml = basePath + unzipPath + ClassImportConstant.CLASSROOMRECORD_XML;
				String classroomtest_xml = basePath + unzipPath + ClassImportConstant.CLASSROOM_TEST_XML;
				String work_xml = basePath + unzipPath + ClassImportConstant.WORK_XML;
				String praise_xml = basePath + unzipPath + ClassImportConstant.PRAISE_XML;
				String discuss_xml = basePath + unzipPath + ClassImportConstant.DISCUSS_XML;
				String log_xml = basePath + unzipPath + ClassImportConstant.LOG_XML;
				// This runs after unzipping and before any XML is parsed. The archive therefore
				// reaches the file server even if the import later fails, and afterwards it exists
				// only under its .recx name.
				uploadFileToFileServer(savePath, zipPath, basePath);
				// Without the classroom-record XML nothing else is imported, yet the method still
				// reports success.
				if (new File(classroomrecord_xml).exists()) {
					String classroomrecordData = XStreamHandler.readToBuffer(classroomrecord_xml);
					//上课记录上传
					Map<String, Object> map = classroomRecordOfflineBizService.addXmlRecord(classroomrecordData);

					ClassroomRecordDto classroomRecordDto = (ClassroomRecordDto) map.get("classroomRecordDto");
					List<ClassroomRecordInfoDto> classRoomRecordInfoList = (List) map.get("classRoomRecordInfoList");
					// An empty record aborts the import with false, and the finally block still
					// cleans up the files.
					if (Util.isEmpty(classroomRecordDto)) {
						list.add("classroomrecord_xml");
						return false;
					}
					// A null list is replaced so that classroomLog and updateClassroomTest can
					// append to it.
					if (classRoomRecordInfoList == null) {
						classRoomRecordInfoList = CollectionUtil.list();
					}
					String logXml = XStreamHandler.readToBuffer(log_xml);
					// The logs are parsed against the record, and classroomLog then adds resource
					// entries from them to the info list. Only after that does deleteClassroomInfo
					// use the list to pick which class-test work to remove.
					List<LogAddParam> logAddParams = logBizService.uploadLog(logXml, classroomRecordDto);
					//上课日志表上传
					classroomLog(list, classRoomRecordInfoList, logAddParams);
					//删除上课记录原有的信息
					deleteClassroomInfo(classroomRecordDto, classRoomRecordInfoList);
					//作业表上传
					String workXml = XStreamHandler.readToBuffer(work_xml);
					// The stored info rows and the listed class-test work have just been removed.
					// The new work must be stored before updateWorkAndDiscuss looks up its
					// releases.
					List<WorkDto> workDtos = workOfflineBizService.uploadWork(workXml);
					if (Util.isEmpty(workDtos)) {
						list.add("work_xml");
					}
					//讨论原表单上传
					String discussXml = XStreamHandler.readToBuffer(discuss_xml);
					// The discussion XML is optional; an empty read skips only this upload.
					if (!Util.isEmpty(discussXml)) {
						buildDiscussionFileService.uploadDiscuss(discussXml);
					}
					// Runs after the work and discussion uploads because it queries their
					// releases. It also stamps every entry collected so far with the record id.
					updateWorkAndDiscuss(classroomRecordDto, classRoomRecordInfoList);
					//课堂测试题目原表单上传
					String classroomQuestionXml = XStreamHandler.readToBuffer(classroomtest_xml);
					// Classroom-test entries are appended after the release lookup, so they get no
					// releaseId there; updateClassroomTest sets their record id itself.
					List<ClassroomTestDto> classroomTestDtos = workOfflineBizService.uploadClassroomQuestion(classroomQuestionXml, classroomRecordDto.getId());
					updateClassroomTest(classroomRecordDto, classRoomRecordInfoList, classroomTestDtos);
					// The batch insert is skipped when no entries were gathered.
					if (!Util.isEmpty(classRoomRecordInfoList) && classRoomRecordInfoList.size() > 0) {
						classroomRecordOfflineBizService.addBatchClassroomRecordInfo(classroomRecordDto, classRoomRecordInfoList);
					}
					//点赞
					String praiseXml = XStreamHandler.readToBuffer(praise_xml);
					// A failed praise upload only records the XML name and does not stop the
					// import.
					boolean praise = praiseBizService.uploadPraise(praiseXml, classroomRecordDto);
					if (!praise) {
						list.add("praise_xml");
					}
					// The message and the statistics run are sent only after the info rows and
					// praise are stored.
					sendBigDataCollectMessageBatch(classroomRecordDto.getId());
					classroomStudentStatisticsBizService.asyncStatistics(classroomRecordDto.getId());
				}
			}
		} catch (Exception e) {
			// Every exception, whether from file handling or from the remote services, is printed
			// and turned into false.
			e.printStackTrace();
			return false;
		} finally {
			FileUtil util = new FileUtil();
			// Runs on every return path, including the early false and the exception path.
			util.delete(basePath + unzipPath);
			util.delete(basePath + zipPath);
			//删除重命名后的文件
			util.delete((basePath + zipPath).replace(ClassImportConstant.POSTFIX_ZIPFILE, ".recx"));
		}
		return true;
	}

	/**
	 * Appends a resource entry for each log whose task type is 24 and operation type is 2. Each
	 * entry copies the log's content id and its begin and end times, with the end time also used
	 * as the close time. For example, three logs with one match add one entry. LOG_XML is added to
	 * list whenever logs exist, even if none match.
	 */
	public void classroomLog(List list, List<ClassroomRecordInfoDto> classRoomRecordInfoList, List<LogAddParam> logAddParams) {
		if(!Util.isEmpty(logAddParams)) {
			for(LogAddParam logAddParam :logAddParams){
				if(logAddParam.getTaskTypeId() == 24 && logAddParam.getOperationTypeId() == 2 ){
					ClassroomRecordInfoDto crinfo = new ClassroomRecordInfoDto();
					crinfo.setSourceName("资源");
					crinfo.setSourceId(logAddParam.getContentId());
					crinfo.setBeginTime(logAddParam.getBeginTime());
					crinfo.setEndTime(logAddParam.getEndTime());
					crinfo.setCloseTime(logAddParam.getEndTime());
					crinfo.setModuleType(ResourceTypeEnum.ASSET_RESOURCE.intKey());
					crinfo.setSubType(11);
					classRoomRecordInfoList.add(crinfo);
				}

			}
			list.add(ClassImportConstant.LOG_XML);
		}
	}

	/**
	 * Each classroom test is copied field by field into a new info entry. The record id, source id
	 * and source name are then overwritten from the record and the test.
	 */
	public void updateClassroomTest(ClassroomRecordDto classroomRecordDto, List<ClassroomRecordInfoDto> classRoomRecordInfoList, List<ClassroomTestDto> classroomTestDtos) {
		if(!Util.isEmpty(classroomTestDtos)) {
			for(ClassroomTestDto ct :classroomTestDtos){
				//根据课堂测试题目生成一个ClassroomRecordInfo一个record课堂记录的一个属性
				ClassroomRecordInfoDto classroomRecordInfoDto = BeanTransferUtil.toObject(ct, ClassroomRecordInfoDto.class);
				classroomRecordInfoDto.setClassroomRecordId(classroomRecordDto.getId());
				classroomRecordInfoDto.setSourceId(ct.getId());
				classroomRecordInfoDto.setSourceName(ct.getName());
				classRoomRecordInfoList.add(classroomRecordInfoDto);
			}
		}
	}

	/**
	 * @param classroomRecordDto                 当前的上课记录
	 * @param classRoomRecordInfoList 的所有属性
	 */
	private void updateWorkAndDiscuss(ClassroomRecordDto classroomRecordDto, List<ClassroomRecordInfoDto> classRoomRecordInfoList) {
		// A class-test entry takes the id of a release of its work that is a class test addressed
		// to the record's class. Entries with no such release keep their releaseId. Every entry is
		// then offered to fillDiscussReleaseInfo and given the record id.
		if (!Util.isEmpty(classRoomRecordInfoList)) {
			//修改上课记录中的每个属性中的releaseId发布Id
			classRoomRecordInfoList.stream().forEach(info -> {
				if (ModuleTypeEnum.CLASS_TEST.intKey() == info.getModuleType()) {
					List<ReleaseDto> releaseDtos = workOfflineBizService.findByWorkId(info.getSourceId());
					releaseDtos.parallelStream().forEach(release -> {
						if (ModuleTypeEnum.CLASS_TEST.intKey() == release.getModuleType() && release.getReceiverId() == classroomRecordDto.getClassId()) {
							info.setReleaseId(release.getId());
						}
					});
				}
				fillDiscussReleaseInfo(info, classroomRecordDto.getClassId());
				info.setClassroomRecordId(classroomRecordDto.getId());
			});
		}
	}

	/**
	 * Only vote and theme discussions are looked up, by source id and class. Other entries, or a
	 * lookup with no result, leave releaseId unchanged.
	 */
	private void fillDiscussReleaseInfo(ClassroomRecordInfoDto dto, long classId) {
		if (ModuleTypeEnum.DISCUSSION.intKey() == dto.getModuleType()
				&& (DiscussionTypeEnum.VOTEDISCUSS.intKey() == dto.getSubType() || DiscussionTypeEnum.THEMEDISCUSS.intKey() == dto.getSubType())) {
			com.tfedu.discuss.service.dto.ReleaseDto releaseDto = discussionDubboService.queryDiscussionClassReleaseDto(dto.getSourceId(), classId);
			if (!Util.isEmpty(releaseDto)) {
				dto.setReleaseId(releaseDto.getId());
			}
		}
	}

	/**
	 * The source ids of the class-test entries serve as the work ids to delete for this record,
	 * class and creator. All info rows of the record are then removed, whatever their module type.
	 */
	private void deleteClassroomInfo(ClassroomRecordDto classroomRecordDto, List<ClassroomRecordInfoDto> classRoomRecordInfoList) {
		List<Long> list = classRoomRecordInfoList.stream().filter(p -> p.getModuleType() == ModuleTypeEnum.CLASS_TEST.intKey()).map(ClassroomRecordInfoDto::getSourceId).collect(Collectors.toList());
		ClassroomInfoDelete classroomInfoDelete = new ClassroomInfoDelete();
		classroomInfoDelete.setWorkIdList(list);
		classroomInfoDelete.setClassroomRecordId(classroomRecordDto.getId());
		classroomInfoDelete.setClassId(classroomRecordDto.getClassId());
		classroomInfoDelete.setCreaterId(classroomRecordDto.getCreaterId());
		workOfflineBizService.deleteAll(classroomInfoDelete);
		classroomRecordInfoBaseService.deleteClassRoomRecordId(classroomRecordDto.getId());
	}

	/**
	 * The stored record and its info rows are read first because the shared cleanup needs the
	 * class, creator and work ids. Praise rows go next, and the record itself is deleted last.
	 */
	public void deleteClassroomInfo(long classroomRecordId) {
		ClassroomRecordDto classroomRecordDto = classroomRecordBaseService.get(classroomRecordId);
		List<ClassroomRecordInfoDto> classroomRecordInfoDtos = classroomRecordInfoBaseService.classroomRecordInfoFindById(classroomRecordId);
		deleteClassroomInfo(classroomRecordDto, classroomRecordInfoDtos);
		//点赞表删掉上课记录
		praiseBizService.deleteByClassroomRecordId(classroomRecordId);
		classroomRecordBaseService.delete(classroomRecordId);
	}

	/**
	 * Sends one message per call on the big-data-collect topic. The message id comes from idGen
	 * and the timestamp is the current time in milliseconds.
	 */
	public void sendBigDataCollectMessageBatch(long classroomRecordId) {
		BigDataCollect bigDataCollect = new BigDataCollect();
		bigDataCollect.setClassroomRecordId(classroomRecordId);
		String topic = TopicTypeEnum.BIG_DATA_COLLECT_TOPIC.value();
		if (!Util.isEmpty(bigDataCollect)) {
			long id = idGen.getId();
			Long timestamp = DateTimeUtil.nowDateTime().getTime();
			MessageDto dto = new MessageDto(id, topic, timestamp, "big-data-collect", bigDataCollect);
			messageSender.send(topic, dto);
		}
	}

	/**
	 * Builds the upload URL from the configured file server and normalises backslashes to slashes.
	 * It then renames the file by swapping the part after the last dot for .recx, so /a/b/x.zip
	 * becomes /a/b/x.recx, and posts that file with ver=1. A path without a dot throws here, and
	 * fileUpload turns that into false.
	 */
	private String uploadFileToFileServer(String uploadPath, String zipPath, String basePath){
		System.out.println("=======================上课记录开始上传文件到文件服务器======================");
		String downAddress=config.fileServerUrl;
		String	uploadDownUrl = ZhlResourceCenterWrap.getUploadUrl(downAddress, uploadPath, "");
		String zipFullPath=(basePath+zipPath).replace("\\", "/");
		File file = new File(zipFullPath);
		String pathWithoutExtension = zipFullPath.substring(0,zipFullPath.lastIndexOf("."));
		// When the file is missing, the rename is skipped but the post is still attempted with the
		// .recx path.
		if(file.exists()){
			file.renameTo(new File(pathWithoutExtension+".recx"));
		}
		String upFileJson=HttpUtil.PostFileToServer(uploadDownUrl + "&ver=1", pathWithoutExtension+".recx");
		System.out.println("upFileJson="+upFileJson.toString());
		System.out.println("=======================上课记录上传文件到文件服务器结束======================");
		return upFileJson;
	}
}
