/*
 * Holds one doctor's skill entry: ids, doctor, hospital and department names, a title, body text,
 * a read count, an introduction and a speciality. It also holds three lists of nested entries, for
 * images, videos and illnesses. Each nested type is a small Serializable holder with a setter and
 * getter per field, and the outer class declares Serializable too, so the nested entries can be
 * serialized with the entry that holds them. Fields are declared in several places between the
 * methods, but every one has a matching getter and setter, and none is computed.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MedicalSkillInfoBean extends BaseBean implements Serializable {

	/**
	 * titleid, id and read_count are separate plain ints, and each reads 0 when unset.
	 */
	private int titleid;
	private String doctor_name;
	private String hospital_name;
	private String department_id;
	private String skill_title;
	private String skill_info;
	private int read_count;
    private String doctor_id;
	private int id;
	private String headimage;
	private String title_name;

	public String getSkill_info() {
		return skill_info;
	}


	public void setSkill_info(String skill_info) {
		this.skill_info = skill_info;
	}

	/**
	 * The three lists start null, so getImages, getVideos and getIllness return null until set.
	 * Callers must check for null before iterating.
	 */
	private List<ImagesEntity> images;
	private List<VideosEntity> videos;
	private List<IllnessEntity> illness;

	private String introduction;
	private String speciality;

	public int getRead_count() {
		return read_count;
	}

	public void setRead_count(int read_count) {
		this.read_count = read_count;
	}

	public String getSkill_title() {
		return skill_title;
	}

	public void setSkill_title(String skill_title) {
		this.skill_title = skill_title;
	}

	public String getTitle_name() {
		return title_name;
	}

	public void setTitle_name(String title_name) {
		this.title_name = title_name;
	}

	/**
	 * Declared here among the methods, but read and written only through getDepartment_name and
	 * setDepartment_name further down.
	 */
	private String department_name;

	public List<VideosEntity> getVideos() {
		return videos;
	}

	/**
	 * Like setImages and setIllness, this stores the caller's list itself rather than a copy, so
	 * later edits to that list show through the getter.
	 */
	public void setVideos(List<VideosEntity> videos) {
		this.videos = videos;
	}

	/**
	 * One video item. duration is kept as a String, so any arithmetic on it needs parsing by the
	 * caller.
	 */
	public static class VideosEntity implements Serializable {

		private String duration;
		private String video_url;
		private String cover_image;
		private String describe;
		private String title;

		public void setDuration(String duration) {
			this.duration = duration;
		}

		public void setVideo_url(String video_url) {
			this.video_url = video_url;
		}

		public void setCover_image(String cover_image) {
			this.cover_image = cover_image;
		}

		public void setDescribe(String describe) {
			this.describe = describe;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDuration() {
			return duration;
		}

		public String getVideo_url() {
			return video_url;
		}

		public String getCover_image() {
			return cover_image;
		}

		public String getDescribe() {
			return describe;
		}

		public String getTitle() {
			return title;
		}
	}

	/**
	 * One image item. It shares the describe and title field names with VideosEntity but is a
	 * separate class, so one cannot be assigned or cast to the other.
	 */
	public static class ImagesEntity implements Serializable {

		private String image_url;
		private String describe;
		private String title;

		public void setImage_url(String image_url) {
			this.image_url = image_url;
		}

		public void setDescribe(String describe) {
			this.describe = describe;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImage_url() {
			return image_url;
		}

		public String getDescribe() {
			return describe;
		}

		public String getTitle() {
			return title;
		}
	}

	/**
	 * One illness item holding illness_name, illness_code and details, all Strings that read null
	 * until set.
	 */
	public static class IllnessEntity implements Serializable {

		private String illness_name;
		private String illness_code;
		private String details;

		public void setIllness_name(String illness_name) {
			this.illness_name = illness_name;
		}

		public void setIllness_code(String illness_code) {
			this.illness_code = illness_code;
		}

		public void setDetails(String details) {
			this.details = details;
		}

		public String getIllness_name() {
			return illness_name;
		}

		public String getIllness_code() {
			return illness_code;
		}

		public String getDetails() {
			return details;
		}
	}

	public int getTitleid() {
		return titleid;
	}

	public void setTitleid(int titleid) {
		this.titleid = titleid;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}

	public String getHeadimage() {
		return headimage;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	public String getDepartment_id() {
		return department_id;
	}

	public void setDepartment_id(String department_id) {
		this.department_id = department_id;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public List<ImagesEntity> getImages() {
		return images;
	}

	public void setImages(List<ImagesEntity> images) {
		this.images = images;
	}

	public String getHospital_name() {
		return hospital_name;
	}

	public void setHospital_name(String hospital_name) {
		this.hospital_name = hospital_name;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDoctor_id() {
		return doctor_id;
	}

	public void setDoctor_id(String doctor_id) {
		this.doctor_id = doctor_id;
	}

	public List<IllnessEntity> getIllness() {
		return illness;
	}

	public void setIllness(List<IllnessEntity> illness) {
		this.illness = illness;
	}
}
