/*
 * Manages lesson prepare records and the data around them. Creating or updating a record fills in
 * subject and navigation code from its course, gives it an order number and writes its chapter
 * links. Read paths return PrepareBizDto entries filled with chapter details from AbumentResource
 * and a content count. Copying reuses add, clones the source's content rows onto the new record
 * and raises the quote count on the source's share entry.
 */
package com.we.biz.prepare.service;

import com.we.base.abutment.entity.ChapterInfo;
import com.we.base.abutment.entity.DataResult;
import com.we.base.abutment.service.AbumentResource;
import com.we.base.common.enums.ModuleTypeEnum;
import com.we.base.course.dto.CourseDto;
import com.we.base.course.service.ICourseBaseService;
import com.we.base.prepare.dto.LessonPrepareDto;
import com.we.base.prepare.dto.PrepareChapterDto;
import com.we.base.prepare.dto.PrepareContentDto;
import com.we.base.prepare.param.LessonPrepareAddParam;
import com.we.base.prepare.param.LessonPrepareListParam;
import com.we.base.prepare.param.LessonPrepareUpdateParam;
import com.we.base.prepare.param.PrepareChapterAddParam;
import com.we.base.prepare.param.PrepareContentAddParam;
import com.we.base.prepare.param.PrepareContentListParam;
import com.we.base.prepare.service.ILessonPrepareBaseService;
import com.we.base.prepare.service.IPrepareChapterBaseService;
import com.we.base.prepare.service.IPrepareContentBaseService;
import com.we.base.share.dto.ShareDto;
import com.we.base.share.param.ShareDeleteParam;
import com.we.base.share.param.ShareListParam;
import com.we.biz.prepare.dto.PrepareBizDto;
import com.we.biz.prepare.dto.PrepareChapterInfo;
import com.we.biz.prepare.param.PrepareBizAddParam;
import com.we.biz.prepare.param.PrepareBizCopyParam;
import com.we.biz.prepare.param.PrepareBizUpdateParam;
import com.we.biz.prepare.param.PrepareDeleteParam;
import com.we.biz.prepare.param.PrepareOrderUpdateParam;
import com.we.biz.prepare.param.PrepareShareListParam;
import com.we.biz.share.service.IShareBizService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.core.db.util.BeanTransferUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
@Transactional
public class LessonPrepareBizService implements ILessonPrepareBizService {

	@Autowired
	private ILessonPrepareBaseService lessonPrepareBaseService;
	@Autowired
	private IShareBizService shareBizService;
	@Autowired
	private ICourseBaseService courseBaseService;
	@Autowired
	private IPrepareChapterBaseService prepareChapterBaseService;
	@Autowired
	private AbumentResource abumentResource;
	@Autowired
	private IPrepareContentBaseService prepareContentBaseService;
	@Autowired
	private PrepareResourceBizService prepareResourceBizService;
	@Autowired
	private PrepareDiscussBizService prepareDiscussBizService;
	@Autowired
	private IPrepareContentBizService prepareContentBizService;

	/**
	 * Swaps the orderNo values of two records. If next has 5 and prev has 3, next gets 3 and prev
	 * gets 5, and both rows are written in one updateBatch call.
	 */
	public Object orderUpdate(PrepareOrderUpdateParam orderUpdateParam) {

		LessonPrepareDto nextPrepareDto = lessonPrepareBaseService.get(orderUpdateParam.getNextId());
		LessonPrepareDto prevPrepareDto = lessonPrepareBaseService.get(orderUpdateParam.getPrevId());
		// Both ids must resolve to records, otherwise the method falls through to the business
		// exception below.
		if (!Util.isEmpty(nextPrepareDto) && !Util.isEmpty(prevPrepareDto)) {
			List<LessonPrepareUpdateParam> list = CollectionUtil.list();

			LessonPrepareUpdateParam nextUpdateParam = new LessonPrepareUpdateParam();
			nextUpdateParam.setId(orderUpdateParam.getNextId());
			nextUpdateParam.setOrderNo(prevPrepareDto.getOrderNo());
			list.add(nextUpdateParam);

			LessonPrepareUpdateParam prevUpdateParam = new LessonPrepareUpdateParam();
			prevUpdateParam.setId(orderUpdateParam.getPrevId());
			prevUpdateParam.setOrderNo(nextPrepareDto.getOrderNo());
			list.add(prevUpdateParam);

			return lessonPrepareBaseService.updateBatch(list);
		}
		throw ExceptionUtil.bEx("您传入的备课夹id不正确！");
	}

	/**
	 * Subject and navigation code always come from the course, so any values the caller set for
	 * them are overwritten. An unknown course id raises a business exception before anything is
	 * written.
	 */
	@Override
	public LessonPrepareDto add(PrepareBizAddParam addParam) {

		CourseDto courseDto = courseBaseService.get(addParam.getCourseId());
		if (Util.isEmpty(courseDto)) {
			throw ExceptionUtil.bEx("请传入正确的课程id");
		}
		addParam.setSubjectId(courseDto.getSubjectId());
		addParam.setNavigationCode(courseDto.getNavigationCode());

		// New records go after the highest orderNo already used in the same course.
		addParam.setOrderNo(getOrderNo(addParam));
		addParam.setCreaterId(addParam.getCurrentUserId());
		LessonPrepareDto lessonPrepareDto = lessonPrepareBaseService
				.addOne(BeanTransferUtil.toObject(addParam, LessonPrepareAddParam.class));

		// Chapter links are written after the insert because they need the generated record id.
		addPrepareChapter(lessonPrepareDto.getId(), addParam.getChapterCodes(), addParam.getCurrentAppId(),
				addParam.getCurrentUserId());
		return lessonPrepareDto;
	}

	/**
	 * Chapter links are replaced first. A courseId of 0 keeps the current course, and then subject
	 * and navigation code are not touched either.
	 */
	public Object update(PrepareBizUpdateParam updateParam) {

		addPrepareChapter(updateParam.getId(), updateParam.getChapterCodes(), updateParam.getCurrentAppId(),
				updateParam.getCurrentUserId());

		if (updateParam.getCourseId() != 0) {
			CourseDto courseDto = courseBaseService.get(updateParam.getCourseId());
			if (Util.isEmpty(courseDto)) {
				throw ExceptionUtil.bEx("请传入正确的课程id");
			}
			updateParam.setSubjectId(courseDto.getSubjectId());
			updateParam.setNavigationCode(courseDto.getNavigationCode());
		}
		return lessonPrepareBaseService.updateOne(updateParam);
	}

	/**
	 * Replaces all chapter links of a record with one row per given code, duplicates included. A
	 * null or empty array returns early and leaves the existing links as they are.
	 */
	private void addPrepareChapter(long prepareId, String[] chapterCodes, long appId, long userId) {

		if (Util.isEmpty(chapterCodes)) {
			return;
		}
		List<PrepareChapterAddParam> list = CollectionUtil.list();
		for (String chapterCode : chapterCodes) {
			list.add(new PrepareChapterAddParam(prepareId, chapterCode, appId, userId));
		}
		// Deleting before inserting means the stored links always match the latest array, never
		// old and new links together.
		prepareChapterBaseService.deleteByPrepareId(prepareId);
		prepareChapterBaseService.addBatch(list);
	}

	/**
	 * Returns max orderNo in the course plus one, or 1 when the course has no records yet. For a
	 * course whose highest orderNo is 4, the new record gets 5.
	 */
	private int getOrderNo(PrepareBizAddParam addParam) {

		LessonPrepareDto maxOrderNo = lessonPrepareBaseService
				.getMaxOrderNo(new LessonPrepareListParam(addParam.getCourseId()));
		int orderNo = 1;
		if (!Util.isEmpty(maxOrderNo)) {
			orderNo = maxOrderNo.getOrderNo() + 1;
		}
		return orderNo;
	}

	public Object list4prepare(LessonPrepareListParam listParam, Page page) {

		// An empty page is returned unchanged. Otherwise its list is replaced by PrepareBizDto
		// entries, and each entry triggers its own chapter and content queries.
		Page lessonPrepareDtoPage = lessonPrepareBaseService.list4prepare(listParam, page);
		List<LessonPrepareDto> list = (List<LessonPrepareDto>) lessonPrepareDtoPage.getList();
		if (Util.isEmpty(list)) {
			return lessonPrepareDtoPage;
		}
		List<PrepareBizDto> prepareBizDtos = BeanTransferUtil.toList(list, PrepareBizDto.class);
		prepareBizDtos.forEach(this::setOtherPrepareInfo);
		return lessonPrepareDtoPage.setList(prepareBizDtos);
	}

	public Object getDetail(long prepareId) {

		LessonPrepareDto prepareDto = lessonPrepareBaseService.get(prepareId);
		if (Util.isEmpty(prepareDto)) {
			throw ExceptionUtil.bEx("找不到对应的备课夹");
		}
		PrepareBizDto prepareBizDto = BeanTransferUtil.toObject(prepareDto, PrepareBizDto.class);

		setOtherPrepareInfo(prepareBizDto);
		return prepareBizDto;
	}

	public void setOtherPrepareInfo(PrepareBizDto prepareBizDto) {

		setChapterList(prepareBizDto);
		setActivityCount(prepareBizDto);
	}

	/**
	 * Joins the record's chapter codes with commas, so ["a1","b2"] becomes "a1,b2", and resolves
	 * all of them in one AbumentResource call. chapterList stays unset when the record has no
	 * links.
	 */
	public void setChapterList(PrepareBizDto prepareBizDto) {

		List<PrepareChapterDto> prepareChapterDtos = prepareChapterBaseService.list4chapter(prepareBizDto.getId());
		if (Util.isEmpty(prepareChapterDtos)) {
			return;
		}

		List<String> chapterCodeList = prepareChapterDtos.stream().map(prepareChapterDto -> prepareChapterDto.getChapterCode())
				.collect(Collectors.toList());
		String chapterCodes = StringUtils.arrayToCommaDelimitedString(chapterCodeList.toArray());
		prepareBizDto.setChapterList(getPrepareChapterInfos(chapterCodes));
	}

	/**
	 * activityCount is the number of content rows of the record. It is left unset when there are
	 * none.
	 */
	public void setActivityCount(PrepareBizDto prepareBizDto) {
		List<PrepareContentDto> prepareContentDtos = prepareContentBaseService
				.list4content(new PrepareContentListParam(prepareBizDto.getId()));
		if (!Util.isEmpty(prepareContentDtos)) {
			prepareBizDto.setActivityCount(prepareContentDtos.size());
		}

	}

	/**
	 * The response is used only when it is present, its code is "OK" and it carries data. In every
	 * other case this returns null, so chapterList may end up null.
	 */
	private List<PrepareChapterInfo> getPrepareChapterInfos(String chapterCodes) {

		DataResult<ChapterInfo> nodes = abumentResource.nodes(chapterCodes);
		if (!Util.isEmpty(nodes) && "OK".equals(nodes.getCode())
				&& !Util.isEmpty(nodes.getData())) {
			List<PrepareChapterInfo> list = CollectionUtil.list();
			for (ChapterInfo chapterInfo : nodes.getData()) {
				PrepareChapterInfo prepareChapterInfo = BeanTransferUtil.toObject(chapterInfo,
						PrepareChapterInfo.class);
				// The chapter info keeps its code in tfcode, which the bean copy does not map to
				// chapterCode, so it is copied by hand.
				prepareChapterInfo.setChapterCode(chapterInfo.getTfcode());
				list.add(prepareChapterInfo);
			}

			return list;
		}
		return null;
	}

	/**
	 * Forces the share content type to PREPARE. For each share entry it loads the record, then
	 * overlays the share's times, click count and quote count. Only the chapter list is added
	 * here, not the activity count.
	 */
	public Object list4quote(PrepareShareListParam listParam, Page page) {
		ShareListParam shareListParam = BeanTransferUtil.toObject(listParam, ShareListParam.class);
		shareListParam.setContentType(ModuleTypeEnum.PREPARE.intKey());
		Page shareDtoPage = shareBizService.list4quote(shareListParam, page);
		List<PrepareBizDto> list = CollectionUtil.list();
		if (!Util.isEmpty(shareDtoPage.getList())) {
			for (ShareDto shareDto : (List<ShareDto>) shareDtoPage.getList()) {
				LessonPrepareDto lessonPrepareDto = lessonPrepareBaseService.get(shareDto.getContentId());
				PrepareBizDto prepareBizDto = BeanTransferUtil.toObject(lessonPrepareDto, PrepareBizDto.class);
				prepareBizDto.setUpdateTime(shareDto.getUpdateTime());
				prepareBizDto.setCreateTime(shareDto.getCreateTime());
				prepareBizDto.setClickCount(shareDto.getClickCount());
				prepareBizDto.setQuoteCount(shareDto.getQuoteCount());
				setChapterList(prepareBizDto);
				list.add(prepareBizDto);
			}
		}
		return shareDtoPage.setList(list);
	}

	/**
	 * Removes the record, then removes its PREPARE share entries. The share service's result is
	 * what the caller gets back.
	 */
	public Object delete(PrepareDeleteParam deleteParam) {
		lessonPrepareBaseService.delete(deleteParam.getPrepareId());
		return shareBizService
				.delete(new ShareDeleteParam(ModuleTypeEnum.PREPARE.intKey(), deleteParam.getPrepareId(), 0));
	}

	/**
	 * 备课夹复制
	 * 
	 */
	@Override
	public void copy(PrepareBizCopyParam copyParam) {

		// The copy goes through add, so it gets chapter links, course-derived fields and the next
		// orderNo in its course. quoteMark 2 and originPrepareId record where it came from.
		PrepareBizAddParam addParam = BeanTransferUtil.toObject(copyParam, PrepareBizAddParam.class);
		addParam.setQuoteMark(2);
		addParam.setOriginPrepareId(copyParam.getPrepareId());
		addParam.setCreaterId(copyParam.getCurrentUserId());
		addParam.setAppId(copyParam.getCurrentAppId());
		// 复制备课夹
		LessonPrepareDto prepareDto = add(addParam);

		// Contents are read from the source record, not the new one.
		List<PrepareContentDto> prepareContentDtos = prepareContentBaseService
				.list4content(new PrepareContentListParam(copyParam.getPrepareId()));
		// 原备课夹内容不为空
		if (!Util.isEmpty(prepareContentDtos)) {
			// Both handlers get the source content list before it is converted. Any changes they
			// make to those DTOs are therefore carried into the cloned rows.
			prepareResourceBizService.handelResource(copyParam, prepareContentDtos);
			prepareDiscussBizService.handelDiscuss(copyParam, prepareContentDtos);

			List<PrepareContentAddParam> prepareContentAddParams = BeanTransferUtil.toList(prepareContentDtos,
					PrepareContentAddParam.class);

			// Each clone is moved to the new record's id before the batch insert.
			prepareContentAddParams
					.forEach(prepareContentAddParam -> prepareContentAddParam.setPrepareId(prepareDto.getId()));
			prepareContentBaseService.addBatch(prepareContentAddParams);

		}
		// 处理被引用次数
		ShareListParam shareListParam = new ShareListParam();
		// The lookup uses subType 0 and the source id. The quote count is raised only when such a
		// share entry exists, so copying an unshared record changes no counter.
		shareListParam.setContentId(copyParam.getPrepareId());
		shareListParam.setContentType(ModuleTypeEnum.PREPARE.intKey());
		shareListParam.setSubType(0);
		ShareDto shareDto = shareBizService.findByParam(shareListParam);
		if (!Util.isEmpty(shareDto)) {
			shareBizService.updateQuoteCount(shareDto.getId());
		}
	}

	/**
	 * Reads the record and writes back quoteCount + 1, so 7 becomes 8. An unknown id returns
	 * without any change.
	 */
	public void addQuoteCount(long prepareId, long userId) {

		LessonPrepareDto lessonPrepareDto = lessonPrepareBaseService.get(prepareId);
		if (Util.isEmpty(lessonPrepareDto)) {
			return;
		}
		LessonPrepareUpdateParam lessonPrepareUpdateParam = new LessonPrepareUpdateParam();
		lessonPrepareUpdateParam.setId(lessonPrepareDto.getId());
		lessonPrepareUpdateParam.setQuoteCount(lessonPrepareDto.getQuoteCount() + 1);
		lessonPrepareBaseService.updateOne(lessonPrepareUpdateParam);
	}

}
