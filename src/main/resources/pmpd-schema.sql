-- Entry tables of the customer work package: faddpkgid is the incremental package an entry row came from
CREATE TABLE t_pmpd_workpkg_offer (fentryid BIGINT PRIMARY KEY, fid BIGINT NOT NULL, faddpkgid BIGINT);
CREATE TABLE t_pmpd_workpkg_execute (fentryid BIGINT PRIMARY KEY, fid BIGINT NOT NULL, faddpkgid BIGINT);
