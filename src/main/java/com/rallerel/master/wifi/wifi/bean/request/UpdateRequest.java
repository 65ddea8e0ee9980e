/*
 * Carries a user uuid plus a set of profile values, each a field with a plain getter and setter.
 * Every number here is a boxed Integer, so a field left unset stays null. This lets a reader tell
 * a value that was not given apart from one set to 0.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class UpdateRequest extends BaseEntity {

    public String userUuid;
    /**
     * Getters such as getAge return Integer, so assigning the result to an int while it is null
     * throws a NullPointerException.
     */
    public Integer age;
    public String name;
    public Integer gradeId;
    public Integer gender;
    public Integer weight;
    public Integer height;
    public Integer targetStepNumber;
    /**
     * In UpdateUserCodeRequest the field with this name is a primitive int defaulting to 0; this
     * one starts as null.
     */
    public Integer fatherInvatitionCode;

    public Integer getAge() {
        return age;
    }

    public Integer getFatherInvatitionCode() {
        return fatherInvatitionCode;
    }

    public Integer getGender() {
        return gender;
    }

    public Integer getGradeId() {
        return gradeId;
    }

    public Integer getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public Integer getTargetStepNumber() {
        return targetStepNumber;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setFatherInvatitionCode(Integer fatherInvatitionCode) {
        this.fatherInvatitionCode = fatherInvatitionCode;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setGradeId(Integer gradeId) {
        this.gradeId = gradeId;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTargetStepNumber(Integer targetStepNumber) {
        this.targetStepNumber = targetStepNumber;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
