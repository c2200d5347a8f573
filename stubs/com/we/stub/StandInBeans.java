// Stand-ins for the platform's look-up services (seed data), id generator, statistics and wisdom/resource export sides.
package com.we.stub;

import com.thoughtworks.xstream.XStream;
import com.tfedu.biz.wisdom.param.WisdomOfflineParam;
import com.tfedu.biz.wisdom.service.IWisdomOfflineBizService;
import com.tfedu.discuss.service.offline.IDiscussionDubboService;
import com.tfedu.fileserver.service.FileXmlService;
import com.we.base.classes.service.IClassBaseService;
import com.we.base.course.service.ICourseBaseService;
import com.we.biz.classroom.service.IClassroomStudentStatisticsBizService;
import com.we.biz.user.service.IUserClassService;
import com.we.biz.user.service.IUserOrganizationService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.db.idgen.IIdGen;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import net.tfedu.zhl.cloud.resource.offline.service.IResourceOfflineBizService;
import net.tfedu.zhl.cloud.resource.service.IResCollectService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class StandInBeans {

    @Bean
    public Seed seed() {
        return Seed.load();
    }

    @Bean
    public IIdGen idGen() {
        AtomicLong next = new AtomicLong(10000);
        return next::incrementAndGet;
    }

    @Bean
    public ICourseBaseService courseBaseService(Seed seed) {
        return id -> seed.getCourses().stream().filter(c -> c.getId() == id).findFirst().orElse(null);
    }

    @Bean
    public IClassBaseService classBaseService(Seed seed) {
        return id -> seed.getClasses().stream().filter(c -> c.getId() == id).findFirst().orElse(null);
    }

    @Bean
    public IUserOrganizationService userOrganizationService(Seed seed) {
        return userId -> seed.getUserSchools().get(userId);
    }

    @Bean
    public IUserClassService userClassService(Seed seed) {
        return classId -> seed.getClassStudents().getOrDefault(classId, CollectionUtil.list());
    }

    @Bean
    public IResCollectService resCollectService(Seed seed) {
        return id -> seed.getCollections().stream().filter(c -> c.getId() == id).findFirst().orElse(null);
    }

    @Bean
    public IDiscussionDubboService discussionDubboService(Seed seed) {
        return (discussionId, classId) -> seed.getDiscussReleases().stream()
                .filter(r -> r.getDiscussionId() == discussionId && r.getClassId() == classId).findFirst().orElse(null);
    }

    @Bean
    public IClassroomStudentStatisticsBizService classroomStudentStatisticsBizService() {
        return id -> Logger.getLogger(StandInBeans.class.getName()).info("statistics asked for classroom record " + id);
    }

    /** Each resource of the seed data with its files, in the order asked for. */
    @Bean
    public IResourceOfflineBizService resourceOfflineBizService(Seed seed) {
        return params -> params.stream().flatMap(p -> seed.getResources().stream()
                .filter(r -> r.getResourceId() == p.getResourceId())).collect(Collectors.toList());
    }

    /** The wisdom classroom part holds only the exporting user: wisdom.xml, with no files. */
    @Bean
    public IWisdomOfflineBizService wisdomOfflineBizService(FileXmlService fileXmlService) {
        return param -> {
            XStream xStream = XmlRows.xStream();
            xStream.alias("wisdom", WisdomOfflineParam.class);
            String xml = xStream.toXML(param);
            Map<String, Object> map = MapUtil.map();
            map.put("xmlPath", fileXmlService.uploadXmlToServer(param.getUserId(), xml, "wisdom.xml"));
            map.put("fileList", CollectionUtil.list());
            return map;
        };
    }
}
