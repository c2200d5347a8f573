// Stand-in for the platform's user operation record store (IOperPersonBaseService), kept in memory.
package com.we.base.oper.service;

import com.we.base.oper.param.OperPersonAddParam;
import com.we.stub.MemoryStore;

import org.springframework.stereotype.Service;

@Service
public class OperPersonBaseService extends MemoryStore<OperPersonAddParam> implements IOperPersonBaseService {

    public OperPersonBaseService() {
        super(OperPersonAddParam.class);
    }

    @Override
    public Object addOne(OperPersonAddParam addParam) {
        return add(addParam);
    }
}
