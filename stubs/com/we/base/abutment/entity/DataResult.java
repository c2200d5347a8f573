// Stand-in for the platform's result of a remote platform call: a code and its data.
package com.we.base.abutment.entity;

import java.util.List;

import lombok.NoArgsConstructor;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DataResult<T> {
    private String code;
    private List<T> data;
}
