package store.zootopia.app.bean;

/**
 * Only uuid is mapped from the SMS code response; code and msg are left out.
 */
public class GetSmsCodeResp {

    /**
     *  code : 200
     *  uuid : 6e797b456d604581828ec4b7ef57c796
     *  msg : 操作成功
     *
     */

    public String uuid;
}
