/*
 * Plain bean for one row of the pay page's channel list: the channel code, an int icon and the
 * label shown.
 */
package cn.rensatix.home.model;

/**
 * A pay channel offered on the pay page: 1 Alipay, 2 WeChat.
 */
public class PayChannelInfo {

    /**
     * Holds one of the codes in the class comment; it reads 0 until set, which matches neither
     * channel.
     */
    private int channel;
    private int icon;
    private String name;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
