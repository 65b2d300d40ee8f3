/*
 * Holds a user's profile. id, phone, add_time, code and type have getters only, so they keep
 * whatever the object was created or parsed with. nickname, avatar, plate, name, adress, years,
 * sex, school and height can be edited in place. Serializable, so the whole object can go through
 * Java serialization.
 */
package com.caldario.model.entity;

import java.io.Serializable;

/**
 * The signed-in user (kept in shared preferences) and the users found by the searches.
 */
public class User implements Serializable {

    /**
     * LeaveMessageMAdapter compares this id with an Article's member_id to put a message on the
     * mine side.
     */
    private int id;
    private String nickname;
    private String phone;
    private String avatar;
    // 注册时间 yyyy-MM-dd
    private String add_time;
    // 车牌号
    private String plate;
    // 二维码图片地址
    private String code;
    // 真实姓名
    private String name;
    // 籍贯
    private String adress;
    // 年代, 如 80; -1 未选
    private int years;
    /**
     * Stored as a plain int; nothing in this class restricts its values.
     */
    private int sex;
    // 学历
    private String school;
    // 身高 (cm)
    private String height;
    // 找领搜索: "1" 有丢失记录, "0" 没有
    private String type;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public int getYears() {
        return years;
    }

    public void setYears(int years) {
        this.years = years;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    /**
     * Height is kept as a String, so any unit or number checks fall to the caller.
     */
    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getType() {
        return type;
    }
}
