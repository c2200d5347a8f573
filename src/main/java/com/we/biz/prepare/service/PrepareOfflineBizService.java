/*
 * Builds the offline export of a lesson prepare: the prepare itself, the cloud-classroom settings
 * and each kind of content the prepare holds are serialized to XML, uploaded through
 * FileXmlService, and then zipped into one download. zipExportFormDown drives the flow. It sorts
 * the prepare's contents into discussion ids, resource params and work params. It then calls
 * assembly for the prepare, the wisdom, work and discussion services for their parts, and
 * assemblyResource for resources. Each step yields a map holding an uploaded xmlPath and a
 * fileList of referenced files. These maps are collected in a fixed order for the zip step, and
 * each fileList is also reported back to the caller under its own key.
 */
package com.we.biz.prepare.service;

import com.tfedu.biz.wisdom.param.WisdomOfflineParam;
import com.tfedu.biz.wisdom.service.IWisdomOfflineBizService;
import com.tfedu.discuss.service.offline.IBuildDiscussionFileService;
import com.tfedu.fileserver.service.FileXmlService;
import com.tfedu.fileserver.util.OffLineUtil;
import com.thoughtworks.xstream.XStream;
import com.we.base.common.enums.ModuleTypeEnum;
import com.we.base.prepare.dto.LessonPrepareDto;
import com.we.base.prepare.dto.PrepareChapterDto;
import com.we.base.prepare.dto.PrepareContentBizDto;
import com.we.base.prepare.param.PrepareContentListParam;
import com.we.base.prepare.service.ILessonPrepareBaseService;
import com.we.base.prepare.service.IPrepareChapterBaseService;
import com.we.base.utils.bean.BeanTransferUtil;
import com.we.biz.prepare.dto.LessonPrepareXmlDto;
import com.we.biz.prepare.dto.PrepareAssemlyBizDto;
import com.we.biz.prepare.param.PrepareOfflineParam;
import com.we.biz.prepare.service.config.WisdomConfig;
import com.we.biz.prepare.service.entity.Constant;
import com.we.biz.prepare.service.entity.ResourceAssemlyBizDto;
import com.we.biz.prepare.service.entity.XStreamAliasPrepareDto;
import com.we.biz.prepare.service.entity.XStreamAliasResourceDto;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tfedu.work.form.WorkOfflineParam;
import net.tfedu.work.service.IWorkOfflineBizService;
import net.tfedu.zhl.cloud.resource.offline.param.ResPreviewInfoDto;
import net.tfedu.zhl.cloud.resource.offline.param.ResourceOfflineParam;
import net.tfedu.zhl.cloud.resource.offline.service.IResourceOfflineBizService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 套件打包生成导出
 */
@Service
public class PrepareOfflineBizService  implements IPrepareOfflineBizService{
    private final static Logger log = Logger.getLogger(PrepareOfflineBizService.class.getName());
    @Autowired
    private WisdomConfig wisdomConfig;

    @Autowired
    private ILessonPrepareBaseService lessonPrepareBaseService;
    @Autowired
    private PrepareContentBizService prepareContentBizService;
    @Autowired
    private IPrepareChapterBaseService  prepareChapterBaseService;
    @Autowired
    private FileXmlService fileXmlService;
    @Autowired
    private IWisdomOfflineBizService wisdomOfflineBizService;
    @Autowired
    private IWorkOfflineBizService workOfflineBizService;
    @Autowired
    private IBuildDiscussionFileService buildDiscussionFileService;

    @Autowired
    private IResourceOfflineBizService resourceOfflineBizService;

    /**
     * 获取云课堂需要的参数
     * @return
     */
    @Override
    public Map<String,Object>  assembly(PrepareOfflineParam params) {
        // Gathers the prepare, its contents and its chapters, then serializes them with XStream.
        // The alias registration must run before toXML so the registered alias names, not the Java
        // class names, appear in the XML.
        PrepareAssemlyBizDto prepareAssemlyBizDto=getPrepareAssemlyBizDto(params);

        XStream xStream = new XStream();
        // 构造时向xStream注册别名
        new XStreamAliasPrepareDto(xStream);
        String prepareXml = xStream.toXML(prepareAssemlyBizDto);
        // OffLineUtil pulls the file paths referenced inside the XML so the zip step can pack
        // those files alongside it.
        List<String> fileList=OffLineUtil.interceptXmlPath(prepareXml);
        // Stores the XML for this user as prepare.xml. The returned map has the shape every
        // assembly step shares: xmlPath and fileList.
        String path = fileXmlService.uploadXmlToServer(params.getUserId(), prepareXml,  "prepare.xml");
        Map<String,Object> map= MapUtil.map();
        map.put("xmlPath",path);
        map.put("fileList",fileList);
        return map ;
    }

    @Override
    public PrepareAssemlyBizDto getPrepareAssemlyBizDto(PrepareOfflineParam params) {
        PrepareAssemlyBizDto prepareAssemlyBizDto  = new PrepareAssemlyBizDto();
        // The prepare, its content list and its chapter list are all loaded by the same prepareId.
        // The content list is cast raw to PrepareContentBizDto elements.
        LessonPrepareDto lessonPrepareDto=lessonPrepareBaseService.get(params.getPrepareId());
        List<PrepareContentBizDto> prepareContentDtos=(List)prepareContentBizService.list(new PrepareContentListParam(params.getPrepareId()));
        List<PrepareChapterDto> prepareChapterDtos=prepareChapterBaseService.list4chapter(params.getPrepareId());
        // BeanTransferUtil copies matching properties into the XML DTO. Export-only fields are
        // then stamped: export time, a fixed version string, and the remote and local server
        // addresses from WisdomConfig.
        LessonPrepareXmlDto lessonPrepareXmlDto=(LessonPrepareXmlDto)BeanTransferUtil.toObject(lessonPrepareDto,LessonPrepareXmlDto.class);
        lessonPrepareXmlDto.setExporttime(Constant.getNowTime());
        lessonPrepareXmlDto.setVersion("4.5.0.20190118");
        lessonPrepareXmlDto.setYunServerRemote(wisdomConfig.getRemoteServerUrl());
        lessonPrepareXmlDto.setYunServerLocal(wisdomConfig.getRemoteServerLocal());
        prepareAssemlyBizDto.setLessonPrepareXmlDto(lessonPrepareXmlDto);
        // Contents and chapters are attached to the lesson DTO held by the wrapper, so both lists
        // are serialized inside the lesson node.
        prepareAssemlyBizDto.getLessonPrepareXmlDto().setPrepareContentList(prepareContentDtos);
        prepareAssemlyBizDto.getLessonPrepareXmlDto().setPrepareChapterList(prepareChapterDtos);
        return prepareAssemlyBizDto;
    }

    /**
     * 备课导出文件下载
     * @param params
     * @return
     */
    public Map<String,Object> zipExportFormDown(PrepareOfflineParam params) {
        // mapAll is the response: one fileList per export part, plus downUrl and status.
        // assemblyList collects the full part maps that are handed to the zip step.
        Map<String,Object> mapAll=new HashMap<>();
        List<Map<String,Object>> assemblyList= CollectionUtil.list();
        // Loaded here for its name, which names the zip.
        LessonPrepareDto lessonPrepareDto=lessonPrepareBaseService.get(params.getPrepareId());
        List<WorkOfflineParam> workOfflineParamList= CollectionUtil.list();
        List<Long> discussIds= CollectionUtil.list();
        List<ResourceOfflineParam> resourceOfflineParamList=CollectionUtil.list();
        List<PrepareContentBizDto> prepareContentDtos = (List) prepareContentBizService.list(
                new PrepareContentListParam(params.getPrepareId()));

        // Sorts each content by type. A discussion keeps only its id. A resource becomes a
        // ResourceOfflineParam with its subtype and the user. Every other type is treated as work,
        // carrying its release id and using its contentType as moduleType.
        for(PrepareContentBizDto prepareContentBizDto:prepareContentDtos){
            if (ModuleTypeEnum.DISCUSSION.intKey() == prepareContentBizDto.getContentType()) {
                discussIds.add(prepareContentBizDto.getContentId());
            }else if (ModuleTypeEnum.RESOURCE.intKey() == prepareContentBizDto.getContentType()) {
                ResourceOfflineParam resourceOfflineParam=new ResourceOfflineParam();
                resourceOfflineParam.setResourceId(prepareContentBizDto.getContentId());
                resourceOfflineParam.setSubType(prepareContentBizDto.getSubType());
                resourceOfflineParam.setUserId(params.getUserId());
                resourceOfflineParamList.add(resourceOfflineParam);
            }else{
                WorkOfflineParam workOfflineParam=new WorkOfflineParam();
                workOfflineParam.setWorkId(prepareContentBizDto.getContentId());
                workOfflineParam.setReleaseId(prepareContentBizDto.getReleaseId());
                workOfflineParam.setModuleType(prepareContentBizDto.getContentType());
                workOfflineParam.setUserId(params.getUserId());
                workOfflineParamList.add(workOfflineParam);
            }
        }
        //获取备课所需打包数据
        Map<String,Object> assemblyPrepare =assembly(params);
        assemblyList.add(assemblyPrepare);
        // When a part is null, its response key holds an empty map instead of a file list.
        mapAll.put("assemblyPrepare",assemblyPrepare==null?new HashMap<>():assemblyPrepare.get("fileList"));

        //获取云课堂所需打包數據
        Map<String,Object> assemblyWisdom=wisdomOfflineBizService.assembly(new WisdomOfflineParam(params.getUserId()));
        // The wisdom part depends only on the user, so it is added whatever the prepare contains.
        assemblyList.add(assemblyWisdom);
        mapAll.put("assemblyWisdom",assemblyWisdom==null?new HashMap<>():assemblyWisdom.get("fileList"));
        Map<String,Object> assemblyWork =null;
        // Work, discussion and resource parts are built and added to assemblyList only when at
        // least one content of that kind exists. Otherwise their response key still gets an empty
        // map.
        if(!Util.isEmpty(workOfflineParamList)){
            //获取布置练习所需打包數據
            assemblyWork=workOfflineBizService.assembly(workOfflineParamList);
            assemblyList.add(assemblyWork);
        }

        mapAll.put("assemblyWork",assemblyWork==null?new HashMap<>():assemblyWork.get("fileList"));
        Map<String,Object> assemblyDiscuss=null;
        if(!Util.isEmpty(discussIds)){
            //获取讨论XML所需打包數據
            assemblyDiscuss=buildDiscussionFileService.Assembly(Constant.listToArray(discussIds),true);
            // Builds targetList alongside fileList. Entries that already contain a separator (the
            // platform one, a backslash or a slash) are kept. Bare names are placed under forum.
            // For example, on a system using '/', "a.xml" becomes "forum/a.xml", while "x/a.xml"
            // is kept unchanged.
            if(!Util.isEmpty(assemblyDiscuss) && assemblyDiscuss.containsKey("fileList")){
                List<String> fileList= (List<String>)assemblyDiscuss.get("fileList");
                if(!Util.isEmpty(fileList)){
                    List<String> targetList= new ArrayList<>();
                    for(String s :fileList){
                        if(s.contains(File.separator)||s.contains("\\")||s.contains("/")){
                            targetList.add(s);
                        }else{
                            targetList.add("forum".concat(File.separator).concat(s));
                        }
                    }
                    assemblyDiscuss.put("targetList",targetList);
                }
            }
            // The discussion map is added even when it has no fileList.
            assemblyList.add(assemblyDiscuss);
        }
        mapAll.put("assemblyDiscuss",assemblyDiscuss==null?new HashMap<>():assemblyDiscuss.get("fileList"));
        Map<String,Object> assemblyResource=null;
        if(!Util.isEmpty(resourceOfflineParamList)){
            //资源xml
            assemblyResource=assemblyResource(resourceOfflineParamList);
            assemblyList.add(assemblyResource);
        }
        mapAll.put("assemblyResource",assemblyResource==null?new HashMap<>():assemblyResource.get("fileList"));
        // Zips all collected part maps in the order prepare, wisdom, work, discussion, resource,
        // under the user id and the prepare's name.
        Map<String,Object> map=fileXmlService.zipExportFormDown(assemblyList,params.getUserId(),lessonPrepareDto.getName());
        // An empty status from the zip step is raised as a business exception. Otherwise zipUrl is
        // returned as downUrl, together with the status.
        if(Util.isEmpty(map.get("status"))) throw ExceptionUtil.bEx("备课夹下载失败，请检查内容！");
        mapAll.put("downUrl",map.get("zipUrl").toString());
        mapAll.put("status",map.get("status").toString());
        return  mapAll;
    }
    private void mapHandle(Map<String,Object> mapAll,Map<String,Object> map){
        Map<String,Object> assemblyPrepare=(Map<String,Object>)mapAll.get("assemblyPrepare");
        Map<String,Object> assemblyWisdom=(Map<String,Object>)mapAll.get("assemblyWisdom");
        Map<String,Object> assemblyWork=(Map<String,Object>)mapAll.get("assemblyWork");
        Map<String,Object> assemblyDiscuss=(Map<String,Object>)mapAll.get("assemblyDiscuss");
        Map<String,Object> assemblyResource=(Map<String,Object>)mapAll.get("assemblyResource");
    }
    private void handle(Map<String,Object> object,Map<String,Object> map){
        Object status= map.get("status");
        if(!Util.isEmpty(status) && !"OK".equals(status)) {
            Map<String,String> map1=(Map<String,String>)status;

        }
    }
    /**
     * 资源包装xml
     */
    private Map<String,Object> assemblyResource(List<ResourceOfflineParam> params) {
        // Mirrors assembly for resources. It builds preview info, serializes it with the resource
        // aliases, extracts the referenced paths and uploads the XML as resource.xml for the first
        // param's user.
        ResourceAssemlyBizDto resourceAssemlyBizDto = getResourceAssemlyBizDto(params);
        XStream xStream = new XStream();
        // 构造时向xStream注册别名
        new XStreamAliasResourceDto(xStream);
        String resourceXml = xStream.toXML(resourceAssemlyBizDto);
        List<String> fileList = interceptXmlResPath(resourceXml);
        String path = fileXmlService.uploadXmlToServer(params.get(0).getUserId(), resourceXml, "resource.xml");
        Map<String, Object> map = MapUtil.map();
        map.put("xmlPath", path);
        map.put("fileList", fileList);
        return map;
    }
    /**
     * 截取路径
     * @param xmlStr
     * @return
     */
    private List<String> interceptXmlResPath(String xmlStr){
        List<String> paths = new ArrayList<String>();
        // Matches an element whose opening and closing tag names end in "path". With
        // CASE_INSENSITIVE, any letter case matches. Because '.' does not cross line breaks, each
        // match stays within one line of the XML.
        String regExPath = "<.*[p|P]ath>.*?</.*[p|P]ath>";
        // 路径标签
        Pattern pathPattern = Pattern.compile(regExPath, Pattern.CASE_INSENSITIVE);
        Matcher pathMatcher = pathPattern.matcher(xmlStr);
        // Each match has the Fpath, thumbnailPath and protectPath tags stripped. For example,
        // <Fpath>res/a.mp4</Fpath> yields res/a.mp4.
        while (pathMatcher.find()) {
            //匹配<Fpath>之间的值</Fpath>
            // 取得路径地址
            paths.add(pathMatcher.group().replace("<Fpath>","")
                    .replace("</Fpath>","").replace("<thumbnailPath>","")
                    .replace("</thumbnailPath>","")
                    .replace("<protectPath>","")
                    .replace("</protectPath>",""));
        }
        return paths;
    }
    private ResourceAssemlyBizDto getResourceAssemlyBizDto(List<ResourceOfflineParam> params){
        ResourceAssemlyBizDto resourceAssemlyBizDto=new ResourceAssemlyBizDto();
        // With no params, the DTO is returned without calling the resource service, so it carries
        // no preview list.
        if(!Util.isEmpty(params) && params.size()>0){
            List<ResPreviewInfoDto> resPreviewInfoList=resourceOfflineBizService.assembly(params);
            resourceAssemlyBizDto.setResPreviewInfoList(resPreviewInfoList);
        }
        return resourceAssemlyBizDto;
    }
}
