package vv.map;

import java.util.List;

public interface RestoreMapType {


    /**
     * BackupServerHostName プロパティの値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String}
     *     
     */
    public String getBackupServerHostName();

    /**
     * BackupServerHostName プロパティの値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String}
     *     
     */
    public void setBackupServerHostName(String value);

    /**
     * BackupServerHostName プロパティが設定されているかどうか判断します。
     * 
     */
    public boolean isSetBackupServerHostName();

    /** 
     * BackupServerHostName プロパティの値を未設定にします。
     * 
     */
    public void unsetBackupServerHostName();

	public List getDataHost();

	public boolean isSetDataHost();

	public void unsetDataHost();

}
