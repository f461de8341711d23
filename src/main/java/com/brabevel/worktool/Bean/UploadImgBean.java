package com.brabevel.worktool.Bean;

/**
 * Task upload payload; state is an int, while ids and times are strings.
 */
public class UploadImgBean {
    private String task_id;
    private String task_title;
    private String task_detail;
    private String task_img;
    private int task_state;
    private String task_time;
    private String robot_type;
    private String robot_id;
    private String finish_time;

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public void setTask_detail(String task_detail) {
        this.task_detail = task_detail;
    }

    public void setTask_img(String task_img) {
        this.task_img = task_img;
    }

    public void setTask_state(int task_state) {
        this.task_state = task_state;
    }

    public void setTask_time(String task_time) {
        this.task_time = task_time;
    }

    public void setRobot_type(String robot_type) {
        this.robot_type = robot_type;
    }

    public void setRobot_id(String robot_id) {
        this.robot_id = robot_id;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }
}
