// Stand-in for the platform's class service.
package com.we.base.classes.service;

import com.we.base.classes.dto.ClassDto;

public interface IClassBaseService {

    ClassDto get(long id);
}
