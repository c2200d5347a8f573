// Stand-in for the platform's user operation record store.
package com.we.base.oper.service;

import com.we.base.oper.param.OperPersonAddParam;

public interface IOperPersonBaseService {

    Object addOne(OperPersonAddParam addParam);
}
