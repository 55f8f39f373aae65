/*
 * Holds one result as strings: a test item id, a source id and a dimension id, all starting empty.
 * OutputResult.writeResult writes each one as a Result element.
 */
package edu.evrenia.ils.remnd.evalSource;

public class AResult {
  private String id="";
  private String SourceId="";
  private String DimensionId="";

  public AResult() {

  }

  public void setSourceId(String SourceId){
    this.SourceId = SourceId;
  }

  public void setDimensionId(String DimensionId){
    this.DimensionId = DimensionId;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getSourceId(){ return SourceId; }

  public String getDimensionId(){ return DimensionId; }

  public String getId() {
    return id;
  }
}
