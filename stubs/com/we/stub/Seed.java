// Stand-in support: the reference data of the platform's other modules, read from seed.xml.
package com.we.stub;

import com.thoughtworks.xstream.XStream;
import com.we.base.abutment.entity.ChapterInfo;
import com.we.base.classes.dto.ClassDto;
import com.we.base.course.dto.CourseDto;
import com.we.base.release.dto.ReleaseDto;
import com.we.base.user.dto.SimpleUserDetailDto;
import com.we.biz.user.dto.SchoolInfoDto;

import java.util.List;
import java.util.Map;

import lombok.Data;
import net.tfedu.zhl.cloud.resource.dto.RescollectionDto;
import net.tfedu.zhl.cloud.resource.offline.param.ResPreviewInfoDto;

@Data
public class Seed {
    private List<CourseDto> courses;
    private List<ClassDto> classes;
    private Map<Long, SchoolInfoDto> userSchools;
    private Map<Long, List<SimpleUserDetailDto>> classStudents;
    private List<ChapterInfo> chapters;
    private List<ResPreviewInfoDto> resources;
    private List<RescollectionDto> collections;
    private List<ReleaseDto> workReleases;
    private List<com.tfedu.discuss.service.dto.ReleaseDto> discussReleases;

    public static Seed load() {
        XStream xStream = XmlRows.xStream();
        xStream.alias("seed", Seed.class);
        xStream.alias("course", CourseDto.class);
        xStream.alias("classInfo", ClassDto.class);
        xStream.alias("school", SchoolInfoDto.class);
        xStream.alias("student", SimpleUserDetailDto.class);
        xStream.alias("chapter", ChapterInfo.class);
        xStream.alias("resource", ResPreviewInfoDto.class);
        xStream.alias("collection", RescollectionDto.class);
        xStream.alias("workRelease", ReleaseDto.class);
        xStream.alias("discussRelease", com.tfedu.discuss.service.dto.ReleaseDto.class);
        return (Seed) xStream.fromXML(Seed.class.getResource("/seed.xml"));
    }
}
