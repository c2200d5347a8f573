// Stand-in for the platform's folder list param of the prepare base module.
package com.we.base.prepare.param;

import lombok.NoArgsConstructor;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class LessonPrepareListParam {
    private long courseId;
}
