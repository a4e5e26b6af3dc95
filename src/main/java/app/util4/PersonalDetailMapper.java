/*
 * Converts the basic user info response from the server into the PersonalDetail model. Profile
 * fields such as age, gender, height and portrait go into a nested PersonalDetailBasic.
 * Relationship and status flags (black, follow, verified, chat service status) are set on
 * PersonalDetail itself.
 */
package app.util4;

import com.eltalin.base.network.entity.user.BasicUserInfoResponse;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.network.entity.user.PersonalDetailBasic;

public class PersonalDetailMapper {
    /**
     * The response must not be null, since every field is read from it; unmapped PersonalDetail
     * fields keep their defaults.
     */
    public static PersonalDetail toPersonalDetail(BasicUserInfoResponse basicUserInfoResponse) {
        PersonalDetail personalDetail = new PersonalDetail();
        PersonalDetailBasic basic = new PersonalDetailBasic();
        basic.setAddress(basicUserInfoResponse.getAddress());
        basic.setAge(basicUserInfoResponse.getAge());
        // The int flag becomes a boolean by equality with 1, so 1 gives true and 0, 2 or any other
        // value gives false.
        personalDetail.setBlack(basicUserInfoResponse.getBlack() == 1);
        basic.setCallWaitTip(basicUserInfoResponse.getCallWaitTip());
        basic.setCarouselTextList(basicUserInfoResponse.getCarouselTextList());
        personalDetail.setChatServiceStatus(basicUserInfoResponse.getChatServiceStatus());
        personalDetail.setFollow(basicUserInfoResponse.isFollow());
        basic.setGender(basicUserInfoResponse.getGender());
        basic.setHeight(basicUserInfoResponse.getHeight());
        basic.setOccupation(basicUserInfoResponse.getOccupation());
        basic.setPortraitUrl(basicUserInfoResponse.getPortraitUrl());
        basic.setRevenue(basicUserInfoResponse.getRevenue());
        basic.setHoroscope(basicUserInfoResponse.getHoroscope());
        basic.setUserId(basicUserInfoResponse.getUserId());
        basic.setUserName(basicUserInfoResponse.getUserName());
        personalDetail.setVerified(basicUserInfoResponse.isVerifiedFlag());
        basic.setWeight(basicUserInfoResponse.getWeight());
        // The nested basic object is attached last, after all its fields are set.
        personalDetail.setBasic(basic);
        return personalDetail;
    }
}
