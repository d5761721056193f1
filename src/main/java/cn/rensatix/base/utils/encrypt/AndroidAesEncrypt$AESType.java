package cn.rensatix.base.utils.encrypt;

@interface AndroidAesEncrypt$AESType {
}
