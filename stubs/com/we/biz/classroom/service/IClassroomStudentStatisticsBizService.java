// Stand-in for the platform's classroom student statistics.
package com.we.biz.classroom.service;

public interface IClassroomStudentStatisticsBizService {

    void asyncStatistics(long classroomRecordId);
}
